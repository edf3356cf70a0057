/*
 * Callbacks a host gets for a media ad's click, display and playback events; YouweiMediaHelper
 * reaches them through YouweiAdMediaListenerNotNull, and onVoideComplete fires at each end of a
 * visible video.
 */
package com.selvatro.app.advertse.ad;

/**
 * 关于video、image 广告的相关事件回调
 */
public interface YouweiAdMediaListener {


    /**
     * 视频or图片广告被点击
     */
    void onAdClicked();

    /**
     * 广告显示
     */
    void onAdShow();

    /**
     * 视频开始播放
     */
    void onVideoPlayStart();

    /**
     * 视频暂停播放
     */
    void onVideoPlayPause();

    /**
     * 视频播放继续
     */
    void onVideoPlayResume();

    /**
     * 视频播放结束
     */
    void onVideoStop();


    void onVoideComplete();

    /**
     * 视频播放出错
     */
    void onVideoError();


}
