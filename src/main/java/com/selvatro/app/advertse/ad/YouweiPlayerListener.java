/*
 * Callback pair for a player starting and pausing.
 */
package com.selvatro.app.advertse.ad;

/**
 * 视频播放开始/暂停回调
 */

public interface YouweiPlayerListener {
    public void onPlayStart();

    public void onPlayPuase();
}
