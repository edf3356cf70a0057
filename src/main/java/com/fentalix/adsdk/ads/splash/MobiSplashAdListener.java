/*
 * Load-stage callback for splash ads, receiving the loaded MobiSplashAd or an integer error code
 * and message.
 */
package com.fentalix.adsdk.ads.splash;

import com.fentalix.adsdk.net.ads.splash.MobiSplashAd;

import app.ads.sdk.listener.AdLoadListener2;

public interface MobiSplashAdListener extends AdLoadListener2 {

    public void onSplashAdLoad(MobiSplashAd ad);

    public void onError(int code, String message);

}
