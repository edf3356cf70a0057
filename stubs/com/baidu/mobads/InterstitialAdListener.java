// Stand-in for the Baidu mobads SDK (not served): InterstitialAdListener, interstitial load and show callbacks.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
