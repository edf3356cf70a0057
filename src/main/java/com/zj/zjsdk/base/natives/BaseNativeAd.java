package com.zj.zjsdk.base.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;

/**
 * 原生（信息流）广告加载器基类
 */
public abstract class BaseNativeAd {
    protected Activity activity;
    protected String posId;
    protected ZjNativeFullVideoFeedListener adListener;

    protected BaseNativeAd(Activity activity, String posId, ZjNativeFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void loadAd(int count);
}
