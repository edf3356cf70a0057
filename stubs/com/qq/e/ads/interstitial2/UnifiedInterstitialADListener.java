// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): UnifiedInterstitialADListener, interstitial load and show callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
