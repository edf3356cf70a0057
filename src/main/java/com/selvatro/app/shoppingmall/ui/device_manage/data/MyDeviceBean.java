/*
 * Top-level response for the device list: uinfo holds the user summary, list holds the page rows,
 * total is a BigDecimal figure and hasNext says whether another page exists.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class MyDeviceBean {
    @SerializedName("uinfo")
    private DeviceAndUserInfo uinfo;
    @SerializedName("total")
    private BigDecimal total;
    @SerializedName("hasNext")
    private boolean hasNext;
    @SerializedName("list")
    private List<MyDeviceListItem> list;

    public DeviceAndUserInfo getUinfo() {
        return uinfo;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<MyDeviceListItem> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Labelled ResponseMyDevice rather than the class name, and uinfo prints in Object's
        // default form because DeviceAndUserInfo has no toString.
        return "ResponseMyDevice{" +
                "uinfo = '" + uinfo + '\'' +
                ",total = '" + total + '\'' +
                ",hasNext = '" + hasNext + '\'' +
                ",list = '" + list + '\'' +
                "}";
    }

}
