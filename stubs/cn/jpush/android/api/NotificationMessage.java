// Stand-in for the JPush SDK (not served): NotificationMessage, a push notification (title, content, extras JSON).
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String msgId, notificationTitle, notificationContent, notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", msgId=" + msgId + ", notificationTitle="
                + notificationTitle + ", notificationContent=" + notificationContent + ", notificationExtras=" + notificationExtras + "}";
    }
}
