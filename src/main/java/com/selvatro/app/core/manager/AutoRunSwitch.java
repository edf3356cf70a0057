package com.selvatro.app.core.manager;

import android.content.Context;

import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.ui.AnimShowActivity;
import com.selvatro.app.ui.OpenOnLockScreenActivity;
import com.selvatro.app.ui.YouweiShowActivity;

/**
 * 锁屏上广告页的开关：startAd 在锁屏上打开上滑广告页（isShowAnim 为 true 时先播过渡动画），
 * stopAd 在解锁后关闭它
 */
public class AutoRunSwitch {
    private static final String TAG = "AutoRunSwitch";

    public static void startAd(Context context, boolean isShowAnim) {
        MyLog.i(TAG, "startAd, isShowAnim = " + isShowAnim);
        CacheShowOnLockScreen.setIsShowLockScreen(true);
        if (isShowAnim) {
            AnimShowActivity.startThisAct(context, true);
        } else {
            OpenOnLockScreenActivity.startThisAct(context);
        }
    }

    public static void stopAd(Context context) {
        MyLog.i(TAG, "stopAd");
        CacheShowOnLockScreen.setIsShowLockScreen(false);
        YouweiShowActivity.stopThisAct(context);
    }
}
