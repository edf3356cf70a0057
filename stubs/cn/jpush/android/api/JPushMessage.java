// Stand-in for the JPush SDK (not served): JPushMessage, the result of an alias/tag operation.
package cn.jpush.android.api;

public class JPushMessage {
    public String alias;
    public int sequence, errorCode;

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + ", sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
