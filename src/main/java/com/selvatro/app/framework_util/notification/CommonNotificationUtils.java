/*
 * Shows download progress for an installer package as a notification with a custom layout.
 * initDownNotification must run first: it gets the manager, registers the channel on Android O and
 * later, and prepares one builder and one RemoteViews that every later call reuses.
 * updateDownNotification and errorDownNotification rewrite the title and progress bar, rebuild,
 * and post under the fixed id 1010, so each call replaces the same entry; cancel removes it after
 * a delay.
 */
package com.selvatro.app.framework_util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.HandlerUtils;

public class CommonNotificationUtils {

    /**
     * Used both to create the channel and on the builder; on Android O and later the two must
     * match for the notification to appear.
     */
    private String id = "my_channel_dnf_apk";
    private String name = AppUtils.getAppName();
    private RemoteViews mContentView ;
    private NotificationManager mNotifManager;
    private NotificationCompat.Builder mDownNotification ;
    private Notification notification;
    private PendingIntent mEmptyPendingIntent;

    public void initDownNotification(Context context) {
        mNotifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifManager.createNotificationChannel(mChannel);
        }

        mDownNotification = new NotificationCompat.Builder(context);
        mDownNotification.setWhen(System.currentTimeMillis());
        mDownNotification.setSmallIcon(android.R.drawable.stat_sys_download);// 设置通知小ICON
        mDownNotification.setChannelId(id);
        mDownNotification.setOnlyAlertOnce(true); // 每次进度变化时不通知

        mContentView  = new RemoteViews(context.getPackageName(), R.layout.down_notification_layout);

        mEmptyPendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    public void updateDownNotification(Context context, int progress, PendingIntent pendingIntent) {
        // 需要手动加上progress，xml文件不能获得进度
        mContentView.setTextViewText(R.id.notificationTitle, "安装包下载中:" + progress + "%");
        // The bar maximum is 100, so progress is read as a percentage: progress 40 gives a title
        // ending in "40%" and a bar 40 of 100 filled.
        mContentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
        mDownNotification.setCustomContentView(mContentView);

        // With null, the builder keeps whatever content intent an earlier call set, since the same
        // builder is reused.
        if (pendingIntent != null) {
            mDownNotification.setContentIntent(pendingIntent);// 设置通知栏点击时的Intent
        }
        mDownNotification.setTicker("全民刷刷乐");

        notification = mDownNotification.build();
        // Auto-cancel is added to the built notification so tapping it dismisses the entry.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (mNotifManager != null) {
            // The fixed id 1010 makes each post replace the previous one rather than stacking.
            mNotifManager.notify(1010, notification);
        }
    }

    public void cancel() {
        // Removal runs on the UI thread 1200 ms later, so the entry stays visible for about 1.2
        // seconds after cancel is called.
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                mNotifManager.cancel(1010);
            }
        }, 1200);
    }

    public void errorDownNotification(Context context, PendingIntent pendingIntent) {
        mContentView.setTextViewText(R.id.notificationTitle, "安装包下载失败，请点击重试");
        // The bar is reset to 0 and the result is posted under the same id, so the failure message
        // replaces the progress entry.
        mContentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        mDownNotification.setCustomContentView(mContentView);

        if (pendingIntent != null) {
            mDownNotification.setContentIntent(pendingIntent);// 设置通知栏点击时的Intent
        }
        mDownNotification.setTicker("全民刷刷乐");

        notification = mDownNotification.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (mNotifManager != null) {
            mNotifManager.notify(1010, notification);
        }
    }

}
