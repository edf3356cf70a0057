/*
 * Gson model of a user's account as returned by the account-info request. Amounts are BigDecimal
 * so values are not rounded through floating point. There are no setters, so values come only from
 * deserialization.
 */
package com.selvatro.app.shoppingmall.ui.pay.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Account {
    @SerializedName("scoreInfo")
    private String scoreInfo;
    @SerializedName("score")
    private BigDecimal score;
    @SerializedName("realName")
    private String realName;
    @SerializedName("alipayNo")
    private String alipayNo;
    @SerializedName("balance")
    private BigDecimal balance;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("totalMoney")
    private BigDecimal totalMoney;
    @SerializedName("totalScore")
    private BigDecimal totalScore;
    /**
     * A missing key leaves the primitive default false, and so reads as no pay password set.
     */
    @SerializedName("setPayPwd")
    private boolean setPayPwd;
    @SerializedName("monthMoney")
    private BigDecimal monthMoney;
    /**
     * An int, unlike the BigDecimal amounts above, so a missing key reads as 0.
     */
    @SerializedName("totalCashOut")
    private int totalCashOut;

    public String getScoreInfo() {
        return scoreInfo;
    }

    public BigDecimal getScore() {
        return score;
    }

    /**
     * Declared as Object although the field is a String, so callers must cast or call toString;
     * the same holds for getAlipayNo and getMobile.
     */
    public Object getRealName() {
        return realName;
    }

    public Object getAlipayNo() {
        return alipayNo;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Object getMobile() {
        return mobile;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public boolean isSetPayPwd() {
        return setPayPwd;
    }

    public BigDecimal getMonthMoney() {
        return monthMoney;
    }

    public int getTotalCashOut() {
        return totalCashOut;
    }

    /**
     * Every value is wrapped in quotes, numbers and booleans included, and null fields print as
     * 'null'.
     */
    @Override
    public String toString() {
        return "Account{" +
                "scoreInfo = '" + scoreInfo + '\'' + 
                ",score = '" + score + '\'' + 
                ",realName = '" + realName + '\'' + 
                ",alipayNo = '" + alipayNo + '\'' + 
                ",balance = '" + balance + '\'' + 
                ",mobile = '" + mobile + '\'' + 
                ",totalMoney = '" + totalMoney + '\'' + 
                ",totalScore = '" + totalScore + '\'' +
                ",setPayPwd = '" + setPayPwd + '\'' + 
                ",monthMoney = '" + monthMoney + '\'' + 
                ",totalCashOut = '" + totalCashOut + '\'' + 
                "}";
    }
}
