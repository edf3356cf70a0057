/*
 * Handles a broadcast by logging the intent it received, then starting the service with the true
 * flag 200 ms later on the UI thread instead of inside onReceive.
 */
package com.selvatro.app.core.service.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;

public class BootReceiver extends BroadcastReceiver {
    private String TAG = "BootReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        MyLog.e(TAG, "init, " + "BootReceiver()-1 ; PictorialWallpaperHelperYouWei-->mCurrentDataInfo");
        MyLog.e(TAG, "init, " + "BootReceiver()-1 ; intent = " + intent.toString());
        // The context parameter is final so this anonymous Runnable can capture it and use it
        // after onReceive has returned.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                MyLog.e(TAG, "init, " + "BootReceiver()-2 ; PictorialWallpaperHelperYouWei-->mCurrentDataInfo");

                YouweiService.startThisService(context, true);
            }
        }, 200);
    }

}
