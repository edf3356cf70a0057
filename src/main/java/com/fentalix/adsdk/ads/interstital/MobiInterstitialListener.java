/*
 * Show-stage callbacks for an interstitial ad, from render success or failure through click, show
 * and dismissal; all five must be implemented.
 */
package com.fentalix.adsdk.ads.interstital;

import app.ads.sdk.listener.AdLoadListener2;

/**
 * 功能描述：插屏展示层监听
 */
public interface MobiInterstitialListener extends AdLoadListener2 {

    public void onRenderSuccess();

    public void onRenderFail();

    public void onAdClicked();

    public void onAdShow();

    public void onAdDismiss();

}
