package ad.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "st";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
