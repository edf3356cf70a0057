package com.selvatro.app.cache;

import android.app.Activity;
import android.view.WindowManager;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;

/**
 * 界面是否显示在锁屏之上（存 IsShowLockScreen）
 */
public class CacheShowOnLockScreen {
    private static Boolean sIsShowLockScreen;

    public static void setIsShowLockScreen(boolean isShow) {
        sIsShowLockScreen = isShow;
        if (YouweiApplication.getInstance() != null) {
            SharePreferenceUtils.setBoolean(YouweiApplication.getInstance(), SharePreferenceUtils.IS_SHOW_LOCK_SCREEN, isShow);
        }
    }

    public static boolean getIsShowLockScreen() {
        if (sIsShowLockScreen == null) {
            sIsShowLockScreen = YouweiApplication.getInstance() != null
                    && SharePreferenceUtils.getBoolean(YouweiApplication.getInstance(), SharePreferenceUtils.IS_SHOW_LOCK_SCREEN, false);
        }
        return sIsShowLockScreen;
    }

    /**
     * 按配置给 activity 加上或去掉锁屏显示、点亮屏幕的 flag
     */
    public static void applyPhoneLockScreenCfg(Activity activity) {
        if (getIsShowLockScreen()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
}
