/*
 * Keeps the screen on by raising the system screen-off timeout to its longest value, after saving
 * the prior timeout in private shared preferences. One lazily created instance holds the context.
 * keepSrceenOn reads the current timeout via getScreenSleepTime, saves it, sets a system property,
 * then writes the new timeout via setScreenSleepTime.
 */
package com.oppo.enterprise.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telecom.Log;

public class StateManager extends DeviceBaseManager {
    private static final String TAG = "StateManager";

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StateManager sInstance;
    private static final Object mLock = new Object();
    private Context mContext;

    private final int SOFTWARE_INFO_NUMBER = 7;

    private static final String KEY_PREVIOUS_SLEEP_TIME = "key_previous_sleep_time";
    private static final int DEFAULT_SLEEP_TIME = 15000;
    private static final int NEVER_SLEEP = 86400000;
    /**
     * Holds the last timeout read by keepSrceenOn; starts at the longest value.
     */
    private int mPreSleepTime = NEVER_SLEEP;

    private StateManager(Context context) {
        mContext = context;
    }

    public static final StateManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (mLock) {
                if (null == sInstance) {
                    // The context passed on the first call is kept; contexts given on later calls
                    // are ignored.
                    sInstance = new StateManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the screen on by setting the longest sleep timeout. The previous
     * timeout is saved first (the default one if it already was the longest).
     */
    public void keepSrceenOn() {
        mPreSleepTime = getScreenSleepTime();
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_PREVIOUS_SLEEP_TIME,
                Context.MODE_PRIVATE).edit();
        if (editor != null) {
            // E.g. a current timeout of 30000 is stored as is, but 86400000 (24 hours) is stored
            // as 15000.
            editor.putInt(KEY_PREVIOUS_SLEEP_TIME, mPreSleepTime == NEVER_SLEEP ? DEFAULT_SLEEP_TIME : mPreSleepTime);
            editor.commit();
        }
        SystemProperties.set("sys.keepscreenon.status", "true");
        setScreenSleepTime(NEVER_SLEEP);
    }

    /**
     * Falls back to 15000 ms when the setting cannot be read.
     */
    private int getScreenSleepTime() {
        int sleepTime = DEFAULT_SLEEP_TIME;
        try {
           sleepTime = Settings.System.getInt(this.mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
           sleepTime = DEFAULT_SLEEP_TIME;
        }
        return sleepTime;
    }

    private void setScreenSleepTime(int nSleepTime) {
        Log.i(TAG, "in setScreenSleepTime(), nSleepTime = " + nSleepTime);
        Settings.System.putInt(this.mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, nSleepTime);
    }
}
