/*
 * Starts the app's service with the true flag whenever this broadcast arrives, after logging its
 * arrival; the receiver holds no state of its own.
 */
package com.selvatro.app.core.service.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.common.MyLog;

public class AdShowReceiver extends BroadcastReceiver {
    private String TAG = "AdShowReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        MyLog.e(TAG, "init, " + "AdShowReceiver()-a");

        YouweiService.startThisService(context, true);
    }
}
