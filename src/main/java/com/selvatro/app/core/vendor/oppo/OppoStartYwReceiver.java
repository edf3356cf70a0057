package com.selvatro.app.core.vendor.oppo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatro.app.core.manager.AutoRunSwitch;
import com.selvatro.app.framework_util.common.MyLog;

/**
 *
 * @ClassName 类名: OppoStartYwReceiver
 */
public class OppoStartYwReceiver extends BroadcastReceiver {
    //Listen
    private final String BR_START_YW = "com.youwei.screen.start";
    private String TAG = "AdShowReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.e(TAG, "init, AdShowReceiver()-b");

        AutoRunSwitch.startAd(context, false);
    }
}
