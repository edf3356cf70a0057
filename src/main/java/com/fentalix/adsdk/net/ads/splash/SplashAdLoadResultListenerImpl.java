/*
 * Receives AdApi load results. On success the first AdInfo2 is wrapped in a MobiSplashAd and
 * handed to onSplashAdLoad, and an empty or null list becomes error -1 with "no ad matched". A
 * failure is forwarded with code and reason swapped into the listener's argument order.
 */
package com.fentalix.adsdk.net.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.adsdk.ads.splash.MobiSplashAdListener;

import ad.api.AdCallback;
import ad.api.model.AdInfo2;

import java.util.List;

public class SplashAdLoadResultListenerImpl implements AdCallback {

    public List<AdInfo2> dataEntry;
    public Context mActivity;

    public MobiSplashAdListener mobiSplashAdListener;

    public SplashAdLoadResultListenerImpl(Context mActivity, ViewGroup container, View skipView, MobiSplashAdListener listener) {
        this.mActivity = mActivity;
        this.mobiSplashAdListener = listener;
    }

    /**
     * Exceptions thrown while building the ad or inside the listener are printed and swallowed.
     */
    private void loadAd() {
        try {
            if (dataEntry != null && !dataEntry.isEmpty()) {
                MobiSplashAd ad = new MobiSplashAd(mActivity, dataEntry.get(0));
                mobiSplashAdListener.onSplashAdLoad(ad);
            }else if (mobiSplashAdListener != null) {
                mobiSplashAdListener.onError(-1, "no ad matched");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String reason, int errorCode) {
        if (mobiSplashAdListener != null)
            mobiSplashAdListener.onError(errorCode, reason);
    }

    @Override
    public void onSuccess(List<AdInfo2> data) {
        dataEntry = data;
        loadAd();
    }
}
