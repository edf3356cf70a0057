package com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

/**
 * Body for goodsAddress/addAddress and goodsAddress/editAddress. addressId stays null (not sent)
 * when creating.
 */
public class AddressReq {
    private Common common = YouweiApplication.getInstance().YouweiCommon;
    private Long addressId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    //1 为默认地址
    private int isDefault;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
