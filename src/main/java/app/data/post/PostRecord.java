package app.data.post;

/**
 * push_event 表的一行：一次埋点事件
 */
public class PostRecord {
    public int event;
    public String postid;
    public int styleType;
    public int sortType;
    public String network;
    public String ntName;
    public String md5;
    public int type;
    public int code;
    public String message;
    public String debug;
    public String bundle;
    public String appId;
    public String day;
    public String time;
    public int isPushSuccess;
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public String getPostId() {
        return postid;
    }
}
