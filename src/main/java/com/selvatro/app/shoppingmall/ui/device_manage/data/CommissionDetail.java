/*
 * Holds one page of commission entries parsed by Gson: the item list, a hasNext flag and lastId.
 * Gson fills the fields by reflection, so the class has only getters.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionDetail {
    /**
     * Stays 0 when the JSON omits it. Being an int, it widens implicitly to the long lastId
     * parameter of RequestCommissionDetails.
     */
    @SerializedName("lastId")
    private int lastId;
    @SerializedName("hasNext")
    private boolean hasNext;
    @SerializedName("list")
    private List<CommissionDetailListItem> list;

    public int getLastId() {
        return lastId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<CommissionDetailListItem> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CommissionDetail{" +
                "lastId = '" + lastId + '\'' +
                ",hasNext = '" + hasNext + '\'' +
                ",list = '" + list + '\'' +
                "}";
    }

}
