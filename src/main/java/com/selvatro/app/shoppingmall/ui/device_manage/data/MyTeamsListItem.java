/*
 * One team member row as Gson reads it: profile, role, two BigDecimal totals and four int
 * counters, each bound to the JSON key in its annotation. Its fields match DeviceAndUserInfo one
 * for one, but it has no setters and it does override toString.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MyTeamsListItem {
    /**
     * Null when the response omits it; BigDecimal keeps the figure exact instead of rounding
     * through double.
     */
    @SerializedName("totalAdShare")
    private BigDecimal totalAdShare;
    /**
     * Counters are int and fall back to 0 on a missing key; a value beyond the int range makes
     * Gson's parse fail rather than wrap around.
     */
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
    @SerializedName("ownCount")
    private int ownCount;
    @SerializedName("totalAdCommission")
    private BigDecimal totalAdCommission;
    @SerializedName("sxCount")
    private int sxCount;
    /**
     * Being an int, it widens without loss to the long userId of RequestMyDevice.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("sxActCount")
    private int sxActCount;

    public BigDecimal getTotalAdShare() {
        return totalAdShare;
    }

    public int getOwnActCount() {
        return ownActCount;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getRolePic() {
        return rolePic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getOwnCount() {
        return ownCount;
    }

    public BigDecimal getTotalAdCommission() {
        return totalAdCommission;
    }

    public int getSxCount() {
        return sxCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getSxActCount() {
        return sxActCount;
    }

    @Override
    public String toString() {
        // Uses the label ListItem, as CommissionDetailListItem does, and wraps every value,
        // numbers included, in single quotes.
        return "ListItem{" +
                "totalAdShare = '" + totalAdShare + '\'' +
                ",ownActCount = '" + ownActCount + '\'' +
                ",userPic = '" + userPic + '\'' +
                ",rolePic = '" + rolePic + '\'' +
                ",nickName = '" + nickName + '\'' +
                ",mobile = '" + mobile + '\'' +
                ",roleName = '" + roleName + '\'' +
                ",ownCount = '" + ownCount + '\'' +
                ",totalAdCommission = '" + totalAdCommission + '\'' +
                ",sxCount = '" + sxCount + '\'' +
                ",userId = '" + userId + '\'' +
                ",sxActCount = '" + sxActCount + '\'' +
                "}";
    }

}
