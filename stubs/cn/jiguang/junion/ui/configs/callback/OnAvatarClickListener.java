// Stand-in for the JG (JiGuang) short-video SDK (not served): OnAvatarClickListener, author avatar taps.
package cn.jiguang.junion.ui.configs.callback;

public interface OnAvatarClickListener {
    void onAvatarClick();
}
