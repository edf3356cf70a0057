/*
 * One row of MyDeviceBean's list, combining device fields (deviceId, imei, status, date,
 * deviceCount) with the owner's profile, role and counters. Gson fills every field by reflection,
 * and the class offers getters only. Unlike the team and commission items, its toString leaves
 * numbers unquoted.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MyDeviceListItem {

    @SerializedName("date")
    private String date;
    /**
     * The BigDecimal amounts are null when absent, so formatting code must check for null before
     * calling methods on them.
     */
    @SerializedName("totalAdShare")
    private BigDecimal totalAdShare;
    @SerializedName("totalProfit")
    private BigDecimal totalProfit;
    @SerializedName("userPic")
    private String userPic;
    @SerializedName("deviceCount")
    private int deviceCount;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("deviceId")
    private int deviceId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("roleName")
    private String roleName;
    /**
     * These five fields carry no SerializedName, so Gson derives their JSON keys by applying its
     * configured naming policy to the Java names; renaming one changes the key it reads.
     */
    private String rolePic;
    private int sxCount;
    private int sxActCount;
    private int ownCount;
    private int ownActCount;
    /**
     * Kept as text, which preserves any leading zeros that a numeric type would drop.
     */
    @SerializedName("imei")
    private String imei;
    @SerializedName("totalAdCommission")
    private BigDecimal totalAdCommission;
    /**
     * Reads 0 when the key is missing, which cannot be told apart from a sent 0.
     */
    @SerializedName("status")
    private int status;

    public String getDate() {
        return date;
    }

    public BigDecimal getTotalAdShare() {
        return totalAdShare;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRolePic() {
        return rolePic;
    }

    public int getSxCount() {
        return sxCount;
    }

    public int getSxActCount() {
        return sxActCount;
    }

    public int getOwnCount() {
        return ownCount;
    }

    public int getOwnActCount() {
        return ownActCount;
    }

    public String getImei() {
        return imei;
    }

    public BigDecimal getTotalAdCommission() {
        return totalAdCommission;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Wraps strings in single quotes but prints numbers and BigDecimals bare, so a null amount
        // appears as null without quotes.
        return "MyDeviceListItem{" +
                "date='" + date + '\'' +
                ", totalAdShare=" + totalAdShare +
                ", totalProfit=" + totalProfit +
                ", userPic='" + userPic + '\'' +
                ", deviceCount=" + deviceCount +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", deviceId=" + deviceId +
                ", userId=" + userId +
                ", roleName='" + roleName + '\'' +
                ", rolePic='" + rolePic + '\'' +
                ", sxCount=" + sxCount +
                ", sxActCount=" + sxActCount +
                ", ownCount=" + ownCount +
                ", ownActCount=" + ownActCount +
                ", imei='" + imei + '\'' +
                ", totalAdCommission=" + totalAdCommission +
                ", status=" + status +
                '}';
    }
}
