/*
 * Show-stage callbacks for a reward video ad. Show, bar click, close, completion and error must be
 * implemented, while click position and the progress marks default to no-ops. Unlike the
 * full-screen listener, it has no skip callback.
 */
package com.fentalix.adsdk.ads.rewardvideo;

/**
 * 功能描述：激励视频回调
 */

public interface MobiRewardVideoListener {
    public void onAdShow();

    public void onAdVideoBarClick();

    public void onAdClose();

    //claim位置
    public default void onAdClickPosition(float sx, float sy, float mx, float my) {
    }

    public void onVideoComplete();

    public void onVideoError();

    public default void start() {
    }

    public default void quarter() {
    }

    public default void half() {
    }

    public default void threeQuarters() {
    }

}
