/*
 * Show-stage callbacks for a splash ad, covering show, click, skip, time-over and errors with
 * string codes.
 */
package com.fentalix.adsdk.ads.splash;

import app.ads.sdk.listener.AdLoadListener2;

/**
 * 功能描述：开屏广告展示层监听
 */
public interface MobiSplashListener extends AdLoadListener2 {

    public void onAdShow();

    public void onAdClicked();

    public void onAdSkip();

    public void onAdTimeOver();

    public void onError(String code, String message);
}
