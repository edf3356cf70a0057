package com.galrenex.leto.game.base.utils;

import android.content.Context;

public class SharePreferencesUtil {

    public static void saveLong(Context context, String spName, String key, long value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long loadLong(Context context, String spName, String key, long defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue);
    }
}
