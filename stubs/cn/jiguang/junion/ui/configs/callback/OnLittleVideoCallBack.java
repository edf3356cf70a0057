// Stand-in for the JG (JiGuang) short-video SDK (not served): OnLittleVideoCallBack, position of the short-video pager.
package cn.jiguang.junion.ui.configs.callback;

public interface OnLittleVideoCallBack {
    void onPositionChange(int position);
}
