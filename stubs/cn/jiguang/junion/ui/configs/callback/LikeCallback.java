// Stand-in for the JG (JiGuang) short-video SDK (not served): LikeCallback, like taps.
package cn.jiguang.junion.ui.configs.callback;

public interface LikeCallback {
    void onLike(String json, boolean liked);
}
