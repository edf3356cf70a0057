// Stand-in for the JPush SDK (not served): CustomMessage, a pass-through (custom) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId, title, message, extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message + ", extra=" + extra + "}";
    }
}
