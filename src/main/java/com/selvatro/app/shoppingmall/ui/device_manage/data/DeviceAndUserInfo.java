/*
 * Carries one user's role, profile and counter figures, filled by Gson through the annotated keys
 * and, unlike the other response types here, also writable through setters. It arrives as the
 * uinfo part of MyDeviceBean and has the same twelve fields as MyTeamsListItem. With no toString
 * override, printing it, as MyDeviceBean.toString does, shows only Object's class-name-and-hash
 * form.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DeviceAndUserInfo {
    /**
     * BigDecimal totals avoid binary rounding; this and totalAdCommission are null if the JSON
     * lacks them, so callers must check before doing arithmetic.
     */
    @SerializedName("totalAdShare")
    private BigDecimal totalAdShare;
    @SerializedName("ownActCount")
    private int ownActCount;
    @SerializedName("userPic")
    private String userPic;
    @SerializedName("rolePic")
    private String rolePic;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("roleName")
    private String roleName;
    /**
     * The int counters default to 0 when a key is missing, so a sent zero cannot be told apart
     * from an absent value.
     */
    @SerializedName("ownCount")
    private int ownCount;
    @SerializedName("totalAdCommission")
    private BigDecimal totalAdCommission;
    @SerializedName("sxCount")
    private int sxCount;
    /**
     * An int here, which widens without loss to the long userId that RequestMyDevice takes.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("sxActCount")
    private int sxActCount;

    public BigDecimal getTotalAdShare() {
        return totalAdShare;
    }

    /**
     * Setters replace the value without validation and accept a null BigDecimal.
     */
    public void setTotalAdShare(BigDecimal totalAdShare) {
        this.totalAdShare = totalAdShare;
    }

    public int getOwnActCount() {
        return ownActCount;
    }

    public void setOwnActCount(int ownActCount) {
        this.ownActCount = ownActCount;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getRolePic() {
        return rolePic;
    }

    public void setRolePic(String rolePic) {
        this.rolePic = rolePic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getOwnCount() {
        return ownCount;
    }

    public void setOwnCount(int ownCount) {
        this.ownCount = ownCount;
    }

    public BigDecimal getTotalAdCommission() {
        return totalAdCommission;
    }

    public void setTotalAdCommission(BigDecimal totalAdCommission) {
        this.totalAdCommission = totalAdCommission;
    }

    public int getSxCount() {
        return sxCount;
    }

    public void setSxCount(int sxCount) {
        this.sxCount = sxCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSxActCount() {
        return sxActCount;
    }

    public void setSxActCount(int sxActCount) {
        this.sxActCount = sxActCount;
    }


}
