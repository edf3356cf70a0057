package com.galrenex.leto.game.base.trace;

import android.util.Log;

public class LetoTrace {
    private static final String TAG = "Leto";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
