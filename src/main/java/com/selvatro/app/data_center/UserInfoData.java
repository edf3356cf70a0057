/*
 * Persists the verified user record as JSON text in shared preferences under user_info, using
 * fastjson to convert to and from VerificationResultBean.
 */
package com.selvatro.app.data_center;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

public class UserInfoData {

    private static final String USER_INFO = "user_info";

    public static void updateUserInfo(String userInfo) {
        SharePreferenceUtils.setString(YouweiApplication.getInstance(), USER_INFO, userInfo);
    }

    public static VerificationResultBean getUserInfo() {
        String userInfo = SharePreferenceUtils.getString(YouweiApplication.getInstance(), USER_INFO, null);
        // Both a missing key (default null) and the empty string written by clean yield null here.
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return JSON.parseObject(userInfo, VerificationResultBean.class);
    }

    public static void updateUserInfo(VerificationResultBean userInfo) {
        SharePreferenceUtils.setString(YouweiApplication.getInstance(), USER_INFO, JSON.toJSONString(userInfo));
    }

    /**
     * Writes an empty string rather than removing the key; getUserInfo reads that as no user.
     */
    public static void clean() {
        updateUserInfo("");
    }

    public static String getUserMobile() {
        VerificationResultBean info = getUserInfo();
        if (info == null) {
            return null;
        }
        // Only the outer record is null-checked; a stored record whose user field is null throws
        // here.
        return info.user.mobile;
    }

    public static int getUserId() {
        VerificationResultBean info = getUserInfo();
        if (info == null) {
            return 0;
        }
        // Returns 0 when no user is stored.
        return info.user.userId;
    }

}
