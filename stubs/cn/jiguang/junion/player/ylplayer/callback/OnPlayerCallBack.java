// Stand-in for the JG (JiGuang) short-video SDK (not served): OnPlayerCallBack, states of the feed's video player.
package cn.jiguang.junion.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String pager, String vid, String style);

    void onPause(String pager, String vid, String style);

    void onResume(String pager, String vid, String style);

    void onComplete(String pager, String vid, String style);

    void onLoopComplete(String pager, String vid, String style, int loopCount);

    void onStuckStart(String pager, String vid, String style);

    void onStuckEnd(String pager, String vid, String style);

    void onError(String pager, String vid, String style);

    void onStop(String pager, String vid, String style);
}
