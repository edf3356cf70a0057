/*
 * Loads draw-feed ads through the shared SdkHelper's ttAdNative and hands them to a
 * ZjNativeFullVideoFeedListener as ZjNativeFullVideoFeedAd objects. loadAd(count) refuses to start
 * while a load is pending or while the helper reports the SDK not ready; otherwise it sets the
 * loading flag and requests count ads for posId. The SDK then calls onDrawFeedAdLoad or onError,
 * and both clear the flag. Each returned TTDrawFeedAd is wrapped in a DrawFeedAdWrapper, so the
 * listener only sees the Zj interface.
 */
package com.zj.zjsdk.drawfeed;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;
import com.zj.zjsdk.platform.bytedance.SdkHelper;
import com.zj.zjsdk.base.natives.BaseNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲 Draw信息流广告加载器
 */

public final class DrawFeedAdLoader extends BaseNativeAd implements TTAdNative.DrawFeedAdListener {

    private SdkHelper sdkHelper;
    /**
     * Guards against overlapping requests; it is set when a request is sent and cleared only in
     * onDrawFeedAdLoad and onError.
     */
    private boolean loading = false;


    public DrawFeedAdLoader(Activity activity, String posId, ZjNativeFullVideoFeedListener adListener) {
        super(activity, posId, adListener);
        this.sdkHelper = SdkHelper.getInstance(activity);
    }

    private void requestAds(int count) {
        if (!sdkHelper.isSdkReady(activity)) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }

        loading = true;

        Log.i("test", "onZjAdError.posId=" + posId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(count)
                .build();
        sdkHelper.ttAdNative.loadDrawFeedAd(adSlot, this);
    }

    @Override
    public void loadAd() {
        // The no-argument form requests a single ad.
        loadAd(1);
    }

    @Override
    public void loadAd(int count) {
        // A call made while a request is pending is dropped with no listener callback.
        if (loading) {
            return;
        }

        // When the SDK is not ready, error 999985 goes to adListener and loading stays false, so a
        // later call can try again.
        if (!sdkHelper.isSdkReady(activity)) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }

        // Set before the request goes out, so a repeat call during the request returns at the
        // check above.
        loading = true;

        Log.i("test", "onZjAdError.posId=" + posId);
        // Asks for count ads for posId with deep links enabled and a 1080x1920 accepted image
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(count)
                .build();
        sdkHelper.ttAdNative.loadDrawFeedAd(adSlot, this);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        // loading is cleared before any listener call, so the listener may start a new load from
        // inside the callback.
        loading = false;
        // A null or empty result clears loading and reports an empty ad list to adListener.
        if ((null == list) || (list.isEmpty())) {
            if (adListener != null) {
                adListener.onZjNativeFullVideoFeedAdDataLoaded(new ArrayList<ZjNativeFullVideoFeedAd>());
            }
            return;
        }
        // One wrapper is made per SDK ad, keeping the SDK's order.
        List<ZjNativeFullVideoFeedAd> fullVideoFeedAds = new ArrayList<>();
        for (TTDrawFeedAd item : list) {
            fullVideoFeedAds.add(new DrawFeedAdWrapper(item));
        }

        if (adListener != null) {
            adListener.onZjNativeFullVideoFeedAdDataLoaded(fullVideoFeedAds);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Cleared first for the same reason as in onDrawFeedAdLoad; the SDK's code and message are
        // passed through unchanged.
        loading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(code, msg));
        }
    }
}
