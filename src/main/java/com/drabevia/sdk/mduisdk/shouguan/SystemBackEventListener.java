package com.drabevia.sdk.mduisdk.shouguan;

public interface SystemBackEventListener {
    /** @param handled 页面是否已处理返回事件 */
    void onEventReturn(boolean handled);
}
