// Stand-in for the JG (JiGuang) short-video SDK (not served): CommentCallback, comment box events.
package cn.jiguang.junion.ui.configs.callback;

public interface CommentCallback {
    void onCommentClick(String json);

    void onCommentSend(String json);

    boolean onCommentShow(String json);

    void onCommentHide(String json);
}
