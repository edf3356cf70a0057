/*
 * Load-stage callback for full-screen video, receiving the loaded FullScreenVideoAd on success or
 * an error code and message as strings on failure.
 */
package com.fentalix.adsdk.ads.fullrewardvideo;

import com.fentalix.adsdk.net.ads.fullscreenvideo.FullScreenVideoAd;

import app.ads.sdk.listener.AdLoadListener2;

/**
 * 功能描述：全屏视频广告加载层bind回调
 */
public interface MobiFullScreenVideoAdListenner extends AdLoadListener2 {

    public void onFullScreenVideoAdLoad(FullScreenVideoAd fullScreenVideoAd);

    public void onError(String code, String message);
}
