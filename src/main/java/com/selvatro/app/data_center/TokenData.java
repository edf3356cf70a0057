/*
 * Keeps the login token, its expiry moment and a second token named Jgtoken in shared preferences,
 * using the application instance as context.
 */
package com.selvatro.app.data_center;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;

public class TokenData {

    private static final String TOKEN = "youwei_token";
    private static final String TOKEN_EXPIRE_TIME = "youwei_token_expire_time";

    public static void updateToken(String token) {
        SharePreferenceUtils.setString(YouweiApplication.getInstance(), TOKEN, token);
    }

    public static String getToken() {
        return SharePreferenceUtils.getString(YouweiApplication.getInstance(), TOKEN, "");
    }

    public static void updateTokenExpiredTime(long expiredTimeMinute) {
        // Stores an absolute expiry time in milliseconds: for 30 minutes the value is now plus
        // 1,800,000. The product is computed in long because expiredTimeMinute is long.
        SharePreferenceUtils.putLong(YouweiApplication.getInstance(), TOKEN_EXPIRE_TIME, 60 * 1000 * expiredTimeMinute + System.currentTimeMillis());
    }

    public static long getTokenExpiredTime() {
        return SharePreferenceUtils.getLong(YouweiApplication.getInstance(), TOKEN_EXPIRE_TIME, 0);
    }

    public static boolean isTokenExpired() {
        // With no stored expiry the default 0 makes this true, so a fresh install counts as
        // expired; an expiry equal to the current time also counts as expired.
        return getTokenExpiredTime() - System.currentTimeMillis() <= 0;
    }

    public static void updateJgtoken(String token) {
        SharePreferenceUtils.setString(YouweiApplication.getInstance(), "Jgtoken", token);
    }

    public static String getJgtoken() {
        return SharePreferenceUtils.getString(YouweiApplication.getInstance(), "Jgtoken", "");
    }


    /**
     * Only the token is blanked; the expiry time and Jgtoken stay as stored.
     */
    public static void clean(){
        updateToken("");
    }


}
