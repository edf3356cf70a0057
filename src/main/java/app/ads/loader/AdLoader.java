/*
 * Starts an ad request: copies fields from the caller's slot into an AdSlot2, picks a
 * result-handler wrapper that matches the kind of listener passed in, and hands both to
 * AdApi.requestAds. The listener's runtime type alone decides the ad format, and rootView and
 * mSkiperView are used only in the splash case. Nothing happens when context is null. Any
 * exception raised while building the wrapper or sending the request is printed and swallowed, so
 * the caller then gets no callback.
 */
package app.ads.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.adsdk.ads.MobiAdSlot;
import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoAdListenner;
import com.fentalix.adsdk.ads.interstital.MobiInterstitialAdListener;
import com.fentalix.adsdk.ads.nativeexpress.MobiNativeExpressAdListener;
import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoAdListener;
import com.fentalix.adsdk.ads.splash.MobiSplashAdListener;
import com.fentalix.adsdk.net.ads.fullscreenvideo.FullScreenVideoLoadResultListennerImpl;
import com.fentalix.adsdk.net.ads.interstital.InterstitalAdLoadResultListenerlmpl;
import com.fentalix.adsdk.net.ads.nativead.NativeExpressAdLoadResultListenerImpl;
import com.fentalix.adsdk.net.ads.rewardVideo.RewardVideoLoadResultListenerlmpl;
import com.fentalix.adsdk.net.ads.splash.SplashAdLoadResultListenerImpl;

import ad.api.AdApi;
import ad.api.AdCallback;
import ad.api.model.AdSlot2;
import app.ads.sdk.listener.AdLoadListener2;

public class AdLoader {

    /**
     * If one listener object implements several of the listener interfaces below, the first
     * matching instanceof branch wins, so the order of the checks decides the ad format.
     */
    public static void loadAd(Context context, MobiAdSlot adSlot, ViewGroup rootView, View mSkiperView, AdLoadListener2 adLoadListener) {

        AdSlot2 slot = new AdSlot2();
        slot.slotId = adSlot.codeId;
        int adCount = adSlot.adCount;
        // The request slot carries the code id plus the accepted express width and height, placed
        // in slotType and slotCount respectively.
        slot.slotType = adSlot.expressViewAcceptedWidth;
        slot.slotCount = adSlot.expressViewAcceptedHeight;

        if (context != null) {
            try {
                AdCallback mProxyAdLoadListener = null;
                if (adLoadListener instanceof MobiSplashAdListener) {//开屏广告
                    Log.e("MobiAdLoader", "loadAd===开屏广告");
                    mProxyAdLoadListener = new SplashAdLoadResultListenerImpl(context, rootView,  mSkiperView, (MobiSplashAdListener) adLoadListener);
                } else if (adLoadListener instanceof MobiNativeExpressAdListener) { //信息流模版广告
                    Log.e("MobiAdLoader", "loadAd===信息流模版广告");
                    mProxyAdLoadListener = new NativeExpressAdLoadResultListenerImpl(context, (MobiNativeExpressAdListener) adLoadListener);
                } else if (adLoadListener instanceof MobiInterstitialAdListener) {//插屏广告
                    Log.e("MobiAdLoader", "loadAd===插屏广告");
                    mProxyAdLoadListener = new InterstitalAdLoadResultListenerlmpl(context, (MobiInterstitialAdListener) adLoadListener);
                } else if (adLoadListener instanceof MobiRewardVideoAdListener) {//激励视频广告
                    Log.e("MobiAdLoader", "loadAd===激励视频广告");
                    mProxyAdLoadListener = new RewardVideoLoadResultListenerlmpl(context, (MobiRewardVideoAdListener) adLoadListener);
                } else if (adLoadListener instanceof MobiFullScreenVideoAdListenner) {
                    Log.e("MobiAdLoader", "loadAd===全屏视频广告");
                    mProxyAdLoadListener = new FullScreenVideoLoadResultListennerImpl(context, (MobiFullScreenVideoAdListenner) adLoadListener);
                }
                // If the listener matches none of the five types, mProxyAdLoadListener is still
                // null here, and null is what is passed to requestAds.
                AdApi.requestAds(context, slot, mProxyAdLoadListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
