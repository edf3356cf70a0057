package com.zj.zjsdk.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

/**
 * 插屏广告基类：平台实现加载和展示，事件经这里转给监听器
 */
public abstract class BaseInterstitialAd {
    private final Activity activity;
    protected String posId;
    private final ZjInterstitialAdListener adListener;

    protected BaseInterstitialAd(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = adListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void showAd(Activity activity);

    public abstract void showAsPopup();

    public abstract void close();

    protected void onZjAdLoaded() {
        if (adListener != null) {
            adListener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (adListener != null) {
            adListener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (adListener != null) {
            adListener.onZjAdClicked();
        }
    }

    protected void onZjAdClosed() {
        if (adListener != null) {
            adListener.onZjAdClosed();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }

    /** 本次加载的广告已展示过 */
    protected void zjAdHasShown() {
        onZjAdError(new ZjAdError(999984, "广告已展示过，请重新加载"));
    }

    /** 未调用loadAd就展示 */
    protected void zjAdNotLoaded() {
        onZjAdError(new ZjAdError(999983, "广告未加载，请先调用loadAd"));
    }
}
