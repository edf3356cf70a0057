package com.selvatro.app.advertse.ad;

/**
 * 视频可见性监听:可用于判断是否需要播放视频
 */

public interface VideoVisableListener {

    /**
     * 判断当前视图是否可见
     * 当视频滑动时需要触发此方法
     * @param isShown：true 可见；false  不可见
     */
    void onVisibilityChanged(Boolean isShown);
}
