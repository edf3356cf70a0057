package com.zj.zjsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.base.BaseSplashAd;
import com.zj.zjsdk.cloudad.SplashAd2;

/**
 * 开屏广告，由云码平台的SplashAd2展示
 */
public class ZjSplashAd {
    private final ZjSplashAdListener adListener;
    private final BaseSplashAd splashAd;

    /**
     * @param fetchDelay 拉取广告的最长等待时间（秒），超时回调onZjAdLoadTimeOut
     */
    public ZjSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchDelay) {
        this.adListener = adListener;
        this.splashAd = new SplashAd2(activity, adListener, posId, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (!ZjSdk.isInited()) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }
        splashAd.fetchAndShowIn(container);
    }
}
