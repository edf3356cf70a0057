// Stand-in for the JPush SDK (not served): JPushMessageReceiver, turns the push broadcasts into its callbacks and shows notifications.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "jpush";

    /**
     * The extra "event" names the callback: register, connected, alias (from JPushInterface), message (a custom
     * message), notification (shown unless isNeedShowNotification says no), opened and dismissed (from the
     * shown notification). Values come from the extras of the same names.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = String.valueOf(intent.getStringExtra("event"));
        switch (event) {
            case "register":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "alias":
                JPushMessage result = new JPushMessage();
                result.alias = intent.getStringExtra("alias");
                result.sequence = intent.getIntExtra("sequence", 0);
                result.errorCode = intent.getIntExtra("errorCode", 0);
                onAliasOperatorResult(context, result);
                break;
            case "message":
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra("msgId");
                message.title = intent.getStringExtra("title");
                message.message = intent.getStringExtra("message");
                message.extra = intent.getStringExtra("extras");
                onMessage(context, message);
                break;
            case "notification":
                showNotification(context, intent, notificationMessage(intent));
                break;
            case "opened":
                onNotifyMessageOpened(context, notificationMessage(intent));
                break;
            case "dismissed":
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msgId");
        message.notificationId = intent.getIntExtra("notificationId", String.valueOf(message.msgId).hashCode());
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("content");
        message.notificationExtras = intent.getStringExtra("extras");
        return message;
    }

    private void showNotification(Context context, Intent intent, NotificationMessage message) {
        if (!isNeedShowNotification(context, message, null)) {
            onNotifyMessageUnShow(context, message);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, message);
        if (notification == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            int icon = context.getApplicationInfo().icon;
            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.notificationTitle)
                    .setContentText(message.notificationContent)
                    .setAutoCancel(true)
                    .setContentIntent(pending(context, intent, "opened", message.notificationId))
                    .setDeleteIntent(pending(context, intent, "dismissed", message.notificationId))
                    .build();
        }
        manager.notify(message.notificationId, notification);
        onNotifyMessageArrived(context, message);
    }

    private PendingIntent pending(Context context, Intent intent, String event, int requestCode) {
        Intent next = new Intent(intent).setClass(context, getClass()).putExtra("event", event);
        return PendingIntent.getBroadcast(context, requestCode * 2 + ("opened".equals(event) ? 0 : 1), next,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** null: the SDK builds its default notification. */
    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public boolean isNeedShowNotification(Context context, NotificationMessage message, String source) {
        return true;
    }

    public boolean isNeedShowInAppMessage(Context context, NotificationMessage message, String source) {
        return true;
    }

    public boolean onSspNotificationWillShow(Context context, NotificationMessage message, String source) {
        return true;
    }

    // Callbacks for the app to override; the SDK's own versions do nothing more than the handling above.
    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage message) {
    }

    public void onInAppMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onInAppMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onPullInAppResult(Context context, JPushMessage message) {
    }
}
