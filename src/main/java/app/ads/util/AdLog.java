/*
 * Thin wrappers over android.util.Log; the helpers without a tag argument use the tag mobiAd.
 */
package app.ads.util;

import android.util.Log;

public class AdLog {
    /**
     * 打印debug日志
     * @param msg 打印的信息
     */
    public static void logDebug(String msg) {
        logDebugWithTag("mobiAd", msg);
    }

    /**
     * 打印e日志
     * @param msg 打印的信息
     */
    public static void logError(String msg) {
        Log.e("mobiAd", msg);
    }

    /**
     * Debug output from logDebug and from tagged callers all goes through here.
     */
    public static void logDebugWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
