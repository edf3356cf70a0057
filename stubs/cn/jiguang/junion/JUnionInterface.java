// Stand-in for the JG (JiGuang) short-video SDK (not served): JUnionInterface, SDK init.
package cn.jiguang.junion;

import android.content.Context;

public class JUnionInterface {
    private static boolean debugMode;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
