/*
 * Load-stage callback for interstitial ads, handing over the loaded InterstitalAd objects as a
 * list or reporting a string error code and message.
 */
package com.fentalix.adsdk.ads.interstital;

import com.fentalix.adsdk.net.ads.interstital.InterstitalAd;

import app.ads.sdk.listener.AdLoadListener2;

import java.util.List;

/**
 * 功能描述：插屏绑定层监听
 */
public interface MobiInterstitialAdListener extends AdLoadListener2 {

    void onNativeExpressAdLoad(List<InterstitalAd> ads);

    void onError(String code, String message);
}
