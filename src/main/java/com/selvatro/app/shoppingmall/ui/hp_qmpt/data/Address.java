package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址. Passed between screens as a Serializable extra. A new Address stands for "no address":
 * its addressId is -1.
 */
public class Address implements Serializable {

    @SerializedName("addressId")
    private long addressId = -1;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    @SerializedName("district")
    private String district;

    @SerializedName("address")
    private String address;

    //1 为默认地址
    @SerializedName("isDefault")
    private int isDefault;

    public long getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
