// Stand-in for the JG (JiGuang) short-video SDK (not served): OnRelateVideoListener, taps on a related video.
package cn.jiguang.junion.ui.configs.callback;

public interface OnRelateVideoListener {
    void onRelateClick(String json);
}
