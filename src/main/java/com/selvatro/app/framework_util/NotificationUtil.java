/*
 * Posts a push notification for a message bean after trying to download its icon. The two-argument
 * showOpenHistoryNotice starts an ImageDownloadUtil that saves to a path built from the push
 * directory and the icon URL. Its callbacks call the three-argument overload with the decoded
 * bitmap or null. That overload creates a per-message channel on O and later, then builds a
 * notice. A tap opens NotificationActivity with type, url and id extras, and a dismissal
 * broadcasts to NoticeCancelBroadcastReceiver. The notice is posted under msg.id, and the receiver
 * cancels the notice with the id it is sent.
 */
package com.selvatro.app.framework_util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.selvatro.app.R;
import com.selvatro.app.bean.GetPushBean;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.data_tool.ImageDownloadUtil;
import com.selvatro.app.ui.NotificationActivity;

public class NotificationUtil {


    /**
     * 通知信息管理
     *
     * @param context 上下文
     * @param msg     bean类
     */
    public static void showOpenHistoryNotice(final Context context, final GetPushBean.stMsg msg) {
        String localImgPath = AppDirConfig.appNotifyPushDir(context) + AppDirConfig.getFileNameFromUrl(msg.icon);
        // 更新图片 下载
        ImageDownloadUtil.IDownloadCb pushBitmapCb = new ImageDownloadUtil.IDownloadCb() {
            @Override
            public void sucess(String tag, String localPath) {
                // A failed icon download posts the notice without a large icon. If decodeFile
                // cannot read the file it returns null, and the notice then has no large icon.
                Bitmap notifyPushBitmap = BitmapFactory.decodeFile(localPath);
                showOpenHistoryNotice(context, msg, notifyPushBitmap);
            }

            @Override
            public void faild(String tag, String localPath) {
                showOpenHistoryNotice(context, msg, null);
            }
        };

        // The instance is not kept or used further; the notice is posted only from pushBitmapCb's
        // callbacks, so nothing appears until one of them runs.
        ImageDownloadUtil adimgDownload = new ImageDownloadUtil(
                context,
                msg.id,
                localImgPath,
                msg.icon,
                null,
                pushBitmapCb
        );
    }


    private static final String TAG = "NotificationUtil";

    /**
     * 通知信息管理-开始
     *
     * @param context 上下文
     * @param msg     bean类
     */
    public static void showOpenHistoryNotice(final Context context, final GetPushBean.stMsg msg, final Bitmap notifyPushBitmap) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is the message id as text, so each message gets its own channel;
            // creating one again with the same id does not add a second channel.
            NotificationChannel channel = new NotificationChannel(String.valueOf(msg.id), "通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(context, R.color.red_255_0_31));
            channel.setShowBadge(true);
            channel.setDescription(msg.title);
            notificationManager.createNotificationChannel(channel);
        }
        Intent mIntent = new Intent(context, NotificationActivity.class);

        // The builder's channel id must match the channel created above, or on O and later the
        // notice is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(msg.id));
        // On O and later the channel's settings, not setDefaults, decide sound, vibration and
        // lights.
        builder.setContentTitle(msg.title)
                .setContentText(msg.subTitle).setLargeIcon(notifyPushBitmap)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_ALL)
                //设置通知时间
                .setWhen(System.currentTimeMillis())
                //设置小图标
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(context, R.color.blue));

        // NEW_TASK lets the activity start from a context that has no task of its own, such as the
        // download callback.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("type", msg.type);
        mIntent.putExtra("url", msg.url);
        // The tap intent carries the id as text, while the delete intent carries it as an int,
        // which is the form the receiver reads.
        mIntent.putExtra("id", String.valueOf(msg.id));
        // Each notice uses its message id as request code, so FLAG_CANCEL_CURRENT only cancels
        // the intent of an earlier notice with the same id.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, msg.id, mIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        Intent intentCancel = new Intent(context, NoticeCancelBroadcastReceiver.class);
        intentCancel.setAction("notice_cancel");
        intentCancel.putExtra("id", msg.id);
        // The delete intent also uses the message id as request code and action notice_cancel.
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(context, msg.id, intentCancel, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        //设置通知栏点击意图
        builder.setContentIntent(mPendingIntent);

        //通知栏被清除时的事件
        builder.setDeleteIntent(pendingIntentCancel);

        //设置通知将自动取消
        builder.setAutoCancel(true);
        // 发起通知
        notificationManager.notify(msg.id, builder.build());
    }

    /**接受通知栏的关闭事件的广播*/
    public static class NoticeCancelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("notice_cancel")) {
                // -1 is the fallback when the extra is missing, so a message whose id is -1 is
                // never cancelled here.
                int id = intent.getIntExtra("id", -1);
                if (id != -1) {
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels the notice that was posted with notify under the same message id.
                    mNotificationManager.cancel(id);
                }
            }
        }
    }

}
