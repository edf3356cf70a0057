/*
 * Gson target for the address list response, mapping the JSON key "list" to the Address list;
 * getList returns null when that key is absent.
 */
package com.selvatro.app.shoppingmall.ui.shop_address.data;

import com.google.gson.annotations.SerializedName;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;

import java.util.List;

public class AddressList {

    @SerializedName("list")
    private List<Address> list;

    public List<Address> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "Address{" +
                "list = '" + list + '\'' +
                "}";
    }
}
