/*
 * Data for confirming an order as Gson reads it: whether an address exists, the Address itself, a
 * BigDecimal totalPrice, the list of GoodsInfo, a postAmount and the user's Account.
 * ToCreateTeamOrder plays the same part for team orders.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ToCreateOrderInfo {

    /**
     * hasAddress reads as false when absent, and address may be null independently of it, so check
     * both before use.
     */
    @SerializedName("hasAddress")
    private boolean hasAddress;

    @SerializedName("address")
    private Address address;

    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    @SerializedName("goods")
    private List<GoodsInfo> goods;

    /**
     * postAmount is an int while totalPrice is BigDecimal; adding them needs
     * BigDecimal.valueOf(postAmount) first.
     */
    @SerializedName("postAmount")
    private int postAmount;

    @SerializedName("account")
    private Account account;

    public boolean isHasAddress() {
        return hasAddress;
    }

    public Address getAddress() {
        return address;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public int getPostAmount() {
        return postAmount;
    }

    public Account getAccount(){
        return account;
    }

    @Override
    public String toString() {
        return "ResponseOrderInfo{" +
                "hasAddress = '" + hasAddress + '\'' +
                ",address = '" + address + '\'' +
                ",totalPrice = '" + totalPrice + '\'' +
                ",goods = '" + goods + '\'' +
                ",postAmount = '" + postAmount + '\'' +
                ",account = '" + account + '\'' +
                "}";
    }
}
