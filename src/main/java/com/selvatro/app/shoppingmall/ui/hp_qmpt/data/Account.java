/*
 * Holds a user's account figures as Gson reads them from JSON: a score with its text note, a money
 * balance, running totals, and the realName, alipayNo and mobile strings. There are no setters, so
 * values change only through deserialization. A key absent from the JSON leaves a String or
 * BigDecimal field null and an int field at 0.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Account {
    @SerializedName("scoreInfo")
    private String scoreInfo;
    @SerializedName("score")
    private int score;
    @SerializedName("realName")
    private String realName;
    @SerializedName("alipayNo")
    private String alipayNo;
    /**
     * Only balance is a BigDecimal, so a value such as 10.05 keeps its exact decimal digits
     * instead of being rounded through binary floating point.
     */
    @SerializedName("balance")
    private BigDecimal balance;
    @SerializedName("mobile")
    private String mobile;
    /**
     * The three totals are ints, so Gson's int parsing rejects a fractional JSON value such as
     * 12.5 with an exception rather than truncating it.
     */
    @SerializedName("totalMoney")
    private int totalMoney;
    @SerializedName("totalScore")
    private int totalScore;
    @SerializedName("totalCashOut")
    private int totalCashOut;

    public String getScoreInfo(){
        return scoreInfo;
    }

    public int getScore(){
        return score;
    }

    public String getRealName(){
        return realName;
    }

    public String getAlipayNo(){
        return alipayNo;
    }

    public BigDecimal getBalance(){
        return balance;
    }

    public String getMobile(){
        return mobile;
    }

    public int getTotalMoney(){
        return totalMoney;
    }

    public int getTotalScore(){
        return totalScore;
    }

    public int getTotalCashOut(){
        return totalCashOut;
    }

    /**
     * Quotes every value, numbers included, and prints absent objects as null, so the output is
     * for logs and is not JSON.
     */
    @Override
    public String toString(){
        return
                "Account{" +
                        "scoreInfo = '" + scoreInfo + '\'' +
                        ",score = '" + score + '\'' +
                        ",realName = '" + realName + '\'' +
                        ",alipayNo = '" + alipayNo + '\'' +
                        ",balance = '" + balance + '\'' +
                        ",mobile = '" + mobile + '\'' +
                        ",totalMoney = '" + totalMoney + '\'' +
                        ",totalScore = '" + totalScore + '\'' +
                        ",totalCashOut = '" + totalCashOut + '\'' +
                        "}";
    }
}
