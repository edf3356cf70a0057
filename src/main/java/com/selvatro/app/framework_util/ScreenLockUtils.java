/*
 * Turns the screen on if it is off, then disables the keyguard, using the older PowerManager
 * wake-lock and KeyguardLock APIs.
 */
package com.selvatro.app.framework_util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class ScreenLockUtils {

    public static void wakeUpAndUnlock(Context context) {
        // 获取电源管理器对象
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        Log.i("WakeScreen0", "screenOn: " + screenOn);

        if (!screenOn) {
            // 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            // The timeout would free the lock after 10 s, but release follows at once, so the lock
            // is used for ACQUIRE_CAUSES_WAKEUP switching the screen on.
            wl.acquire(10000); // 点亮屏幕
            wl.release(); // 任务结束后释放
        }

        // 获取键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard step runs whether or not the screen was already on.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.reenableKeyguard();

        kl.disableKeyguard(); // 解锁
    }

}
