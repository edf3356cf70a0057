/*
 * Reads and writes int, long, String and boolean values in one private SharedPreferences file
 * named by PERENCE_NAME. Every call fetches that file from the passed Context, so all keys share
 * one namespace. Writes use commit(), which saves synchronously and blocks the calling thread
 * until the write finishes. The public constants are the key names other code uses with these
 * methods.
 */
package com.selvatro.app.framework_util.data_tool;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    /**
     * Every getter and setter uses this file name, so changing it leaves earlier stored values
     * unread.
     */
    private static final String PERENCE_NAME = "advertse";
    public static final String NETWORK_STATUS = "network_status";
    public static final String AUTH_TOKEN = "authToken";
    public static final String SHOW_PT_HINT_DIALOG = "howPtHinDialog";
    public static final String FIRST_IN_DEVICE_MANAGE_PAGE = "firstInDeviceManagePage";
    public static final String IS_SHOW_LOCK_SCREEN = "IsShowLockScreen";

    /**
     * A missing key gives -1, so callers cannot tell a stored -1 from an absent value.
     */
    public static int getInt(Context cxt, String key) {
        return getInt(cxt, key, -1);
    }

    public static int getInt(Context cxt, String key, int defValue) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);

        return sp.getInt(key, defValue);
    }

    public static void putInt(Context cxt, String key, int value) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit() writes before returning and reports success as a boolean, which is ignored
        // here.
        editor.commit();
    }

    public static void putLong(Context cxt, String key, long value) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context cxt, String key, long defValue) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);

        return sp.getLong(key, defValue);
    }

    public static String getString(Context cxt, String key, String defValue) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);

        return sp.getString(key, defValue);
    }

    public static void setString(Context cxt, String key, String value) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as false.
     */
    public static boolean getBoolean(Context cxt, String key) {
        return getBoolean(cxt, key, false);
    }

    public static boolean getBoolean(Context cxt, String key, boolean pDefault) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);
        return sp.getBoolean(key, pDefault);
    }

    public static void setBoolean(Context cxt, String key, boolean value) {
        SharedPreferences sp = cxt.getSharedPreferences(PERENCE_NAME,
                cxt.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
