// Stand-in for the Baidu mobile statistics SDK (not served): StatService, starts the app's usage session.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private static long sessionStart;

    /** Starts the usage session of the app; the stand-in keeps its start time in memory. */
    public static void start(Context context) {
        if (sessionStart == 0) sessionStart = System.currentTimeMillis();
    }
}
