/*
 * Show-stage callbacks for a full-screen video ad. Show, bar click, close, completion, error and
 * skip must be implemented. Click position and the start, quarter, half and three-quarter progress
 * marks default to no-ops.
 */
package com.fentalix.adsdk.ads.fullrewardvideo;

/**
 * 功能描述：全屏视频广告展示层监听
 */
public interface MobiFullScreenVideoListenner {

    public void onAdShow();

    public void onAdVideoBarClick();

    public void onAdClose();

    //claim点击位置
    public default void onAdClickPosition(float sx, float sy, float mx, float my) {
    }

    public void onVideoComplete();

    public void onVideoError();

    public void onSkippedVideo();

    //进度监听
    public default void start() {
    }

    public default void quarter() {
    }

    public default void half() {
    }

    public default void threeQuarters() {
    }

}
