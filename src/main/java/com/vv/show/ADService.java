/*
 * Android service that applies download-control intents to the ad SDK's global app download
 * controller and to status-bar notifications. onStartCommand hands each intent to handleIntent.
 * That method reads an action code, a task id and an internal status. Depending on the action, it
 * cancels the notification whose id equals the task id, changes the task's status, removes the
 * task, or does two of these.
 */
package com.vv.show;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import ad.core.AdSdk;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class ADService extends Service {

    public ADService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing action extra defaults to 0, which only cancels a notification; missing id and
        // status extras default to -1.
        int action = intent.getIntExtra("action", 0);

        //获取广播携带的下载任务id
        long id = intent.getLongExtra("id", -1);
        //获取广播携带的事件对应的状态码
        int internalStatus = intent.getIntExtra("internalStatusKey", -1);

        TTGlobalAppDownloadController appDownloadController = AdSdk.get().getGlobalAppDownloadController(getApplicationContext());

        // Without a controller nothing is done, not even the notification cancel for action 0.
        if (appDownloadController == null) {
            return;
        }
        switch (action) {
            case 0:
                cancelNotification(id);
                break;
            case 1:
            case 2:
                appDownloadController.changeDownloadStatus(internalStatus, id);
                break;
            case 3:
                cancelNotification(id);
                appDownloadController.changeDownloadStatus(internalStatus, id);
                break;
            case 4:
                appDownloadController.removeDownloadTask(id);
                cancelNotification(id);
                break;
        }
    }

    private void cancelNotification(long notifyId) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        // The long task id is narrowed to int, so only its low 32 bits select the notification.
        mNotificationManager.cancel((int) notifyId);
    }
}
