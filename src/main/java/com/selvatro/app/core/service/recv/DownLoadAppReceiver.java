/*
 * Cancels a download by reading the "app_info" string extra from the broadcast and passing it to
 * the shared DownloadUtil instance's cancelDownload.
 */
package com.selvatro.app.core.service.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.DownloadUtil;

public class DownLoadAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {

        String info = data.getStringExtra("app_info");

        MyLog.d("onReceive", info);

        DownloadUtil.get().cancelDownload(info);

    }
}
