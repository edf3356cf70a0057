package ad.core;

import android.os.SystemClock;

/**
 * Lets one click through per second.
 */
public class ClickThrottle {
    private static long lastTrigger;

    public static synchronized boolean allowTrigger() {
        long now = SystemClock.elapsedRealtime();
        if (lastTrigger != 0 && now - lastTrigger < 1000)
            return false;
        lastTrigger = now;
        return true;
    }
}
