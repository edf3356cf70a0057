/*
 * Gson wrapper for the account-info response: the payload's "account" object is read into an
 * Account.
 */
package com.selvatro.app.shoppingmall.ui.pay.data;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("account")
    private Account account;

    public Account getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return 
                "AccountInfo{" +
                        "account = '" + account + '\'' +
                        "}";
    }
}
