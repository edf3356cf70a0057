package com.zj.zjsdk.ad;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.base.BaseInterstitialAd;
import com.zj.zjsdk.cloudad.InterstitialAd2;

/**
 * 插屏广告，由云码平台的InterstitialAd2加载和展示
 */
public class ZjInterstitialAd {
    private final ZjInterstitialAdListener adListener;
    private final BaseInterstitialAd interstitialAd;

    public ZjInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        this.adListener = adListener;
        this.interstitialAd = new InterstitialAd2(activity, posId, adListener);
    }

    public void loadAd() {
        if (!ZjSdk.isInited()) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }
        interstitialAd.loadAd();
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    public void close() {
        interstitialAd.close();
    }
}
