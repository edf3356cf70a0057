/*
 * Load-stage callback for native express ads, receiving a list of MobiNativeExpressAD objects or
 * an integer error code, unlike the string codes of the video listeners.
 */
package com.fentalix.adsdk.ads.nativeexpress;

import com.fentalix.adsdk.net.ads.nativead.MobiNativeExpressAD;

import app.ads.sdk.listener.AdLoadListener2;

import java.util.List;

/**
 * 功能描述：广告加载监听
 */
public interface MobiNativeExpressAdListener extends AdLoadListener2 {

    void onNativeExpressAdLoad(List<MobiNativeExpressAD> ads);

    void onError(int code, String message);
}
