/*
 * Wraps a cloudcode InterstitialAdLoader for the BaseInterstitialAd contract. loadAd releases any
 * previous loader and builds a new one with an interstitial slot for posId. It registers this
 * object for load and interaction callbacks, starts the load and clears adShown. showAd then acts
 * once per load: the first call either shows the ad or reports an error, later calls report
 * zjAdHasShown until loadAd runs again, and calls before any loadAd report zjAdNotLoaded. SDK
 * callbacks go to the matching onZjAd* methods of the base class.
 */
package com.zj.zjsdk.cloudad;

import android.app.Activity;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.InterstitialAdLoader;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

public class InterstitialAd2 extends BaseInterstitialAd implements AdLoadListener, InterstitialAdLoader.AdInteractListener {
    private static final String tag = InterstitialAd2.class.getSimpleName();
    private InterstitialAdLoader adLoader;
    /**
     * Set by the first showAd after a load, whether or not the ad was ready, and cleared by
     * loadAd.
     */
    private boolean adShown;

    public InterstitialAd2(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    private void createAndLoad() {
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }

        adLoader = new InterstitialAdLoader(getActivity());
        AdSlot adSlot = new AdSlot.Builder().slotId(posId)
                .slotType(AdSlotType.INTERSTITIAL)
                .build();
        adLoader.setAdSlot(adSlot);
        adLoader.setAdInteractListener(this);
        adLoader.setAdLoadListener(this);

        adLoader.loadAd();
    }

    private void showIfReady() {
        if (adLoader != null) {
            if (adLoader.isReadyToShow()) {
                adLoader.show();
            } else {
                ZjAdError adError = new ZjAdError(88888, "广告还未加载成功");
                onZjAdError(adError);
            }
        } else {
            ZjAdError adError = new ZjAdError(88888, "暂无可用插屏广告，请等待缓存加载或者重新刷新");
            onZjAdError(adError);
        }

    }

    @Override
    public void showAsPopup() {

    }

    @Override
    public void close() {
        // Hides the current ad but keeps the loader; with no loader this does nothing.
        if (adLoader != null) {
            adLoader.hide();
        }
    }

    @Override
    public void loadAd() {
        // A previous loader is released before it is replaced, so each call starts from a fresh
        // loader bound to the current getActivity().
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }

        adLoader = new InterstitialAdLoader(getActivity());
        AdSlot adSlot = new AdSlot.Builder().slotId(posId)
                .slotType(AdSlotType.INTERSTITIAL)
                .build();
        adLoader.setAdSlot(adSlot);
        adLoader.setAdInteractListener(this);
        adLoader.setAdLoadListener(this);

        adLoader.loadAd();
        // Cleared after the load is issued, so the next showAd counts as the first show for this
        // load.
        adShown = false;
    }

    @Override
    public void showAd() {
        if (adLoader != null) {
            if (!adShown) {
                ZjAdError adError = null;
                if (adLoader != null) {
                    // If the load has not finished, an error with code 88888 is raised and adShown
                    // still becomes true, so a second showAd reports zjAdHasShown rather than
                    // checking readiness again.
                    if (adLoader.isReadyToShow()) {
                        adLoader.show();
                    } else {
                        adError = new ZjAdError(88888, "广告还未加载成功");
                        onZjAdError(adError);
                    }
                } else {
                    adError = new ZjAdError(88888, "暂无可用插屏广告，请等待缓存加载或者重新刷新");
                    onZjAdError(adError);
                }
                adShown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is not used; the loader keeps the activity it was built with in
        // loadAd.
        this.showAd();
    }

    public void loadFail(String errorId, String errorMsg) {
        // Same format as the banner: code 88888 with errorId and errorMsg joined by a colon.
        onZjAdError(new ZjAdError(88888, errorId + ":" + errorMsg));
    }

    public void loadSuccess() {
        onZjAdLoaded();
    }

    public void onShowed() {
        onZjAdShow();
    }

    public void onClicked() {
        onZjAdClicked();
    }

    public void onClosed() {
        onZjAdClosed();
    }

    public void onAction(int id, int value) {

    }
}
