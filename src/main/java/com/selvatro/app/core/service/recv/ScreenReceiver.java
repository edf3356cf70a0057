/*
 * Tracks screen state. The constructor registers the receiver for screen-off, screen-on and
 * user-present broadcasts. Each broadcast first starts the service with the false flag and then
 * forwards the event to the callback passed in. On unlock it also stops ads, and if a command
 * string is waiting in the static jumpToOtherApp_intentCmd, it clears the lock-screen flag and
 * opens EmptyActivity with that command. The command is cleared on both unlock and screen-off, so
 * it lasts only until the next of these. Callers must call onDestroy with the same context to
 * unregister.
 */
package com.selvatro.app.core.service.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.core.manager.AutoRunSwitch;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.core.vendor.huawei.HuaweiMagazineWidget;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.ui.EmptyActivity;

public class ScreenReceiver extends BroadcastReceiver {
    private String TAG = "ScreenReceiver";

    IScreenChangeCb mIScreenChangeCb;
    /**
     * Static, so other code can leave a command here before unlock; onReceive reads it and resets
     * it to null.
     */
    public static String jumpToOtherApp_intentCmd;

    public ScreenReceiver(Context context, IScreenChangeCb iScreenChangeCb) {
        MyLog.e(TAG, "hw, " + "ScreenReceiver-b");
        mIScreenChangeCb = iScreenChangeCb;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
    }

    public void onDestroy(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        YouweiService.startThisService(context, false);
        String action = intent.getAction();
        MyLog.w(TAG, "youwei, " + " onReceive = " + action);
        if (action.equals(Intent.ACTION_USER_PRESENT)) { // 解锁

            mIScreenChangeCb.onScreenUnlock();
            AutoRunSwitch.stopAd(context);
            MyLog.w("hw", "youwei, " + "mPictorialWallpaperInfoYouWei ACTION_USER_PRESENT....jumpToOtherApp_intentCmd = " + jumpToOtherApp_intentCmd);

            if (StringUtil.isNotEmpty(jumpToOtherApp_intentCmd)) {
                CacheShowOnLockScreen.setIsShowLockScreen(false);
                EmptyActivity.startThisAct(context, jumpToOtherApp_intentCmd);
            }
            jumpToOtherApp_intentCmd = null;


        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {//  锁屏

            MyLog.w(TAG, "mPhoneScreenOn = false ;" + " mPictorialWallpaperInfoYouWei ");
            mIScreenChangeCb.onScreenOff();
            jumpToOtherApp_intentCmd = null;

            // Screen-off resets the static per-screen show count to 0, so counting starts again
            // with the next screen session.
            HuaweiMagazineWidget.mShowCountOnScreen = 0;
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {// 亮屏

            MyLog.w(TAG, "mPhoneScreenOn = true ;" + " mPictorialWallpaperInfoYouWei ");
            mIScreenChangeCb.onScreenOn();

        }
    }

    public interface IScreenChangeCb {
        void onScreenUnlock();

        void onScreenOff();

        void onScreenOn();
    }
}
