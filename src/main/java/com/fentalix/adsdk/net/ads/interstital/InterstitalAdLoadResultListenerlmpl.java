/*
 * Receives the result of an ad request and turns each returned ad record into an InterstitalAd for
 * the interstitial listener. Failures from the request, an empty result and exceptions thrown
 * while building the ads all go to onError.
 */
package com.fentalix.adsdk.net.ads.interstital;

import android.app.Activity;
import android.content.Context;

import com.fentalix.adsdk.R;
import com.fentalix.adsdk.ads.interstital.MobiInterstitialAdListener;

import ad.api.AdCallback;
import ad.api.model.AdInfo2;

import java.util.ArrayList;
import java.util.List;

public class InterstitalAdLoadResultListenerlmpl implements AdCallback {

    public Context mContext;
    public List<AdInfo2> dataEntry;
    public MobiInterstitialAdListener mobiInterstitialAdListener;

    public InterstitalAdLoadResultListenerlmpl(Context mContext, MobiInterstitialAdListener mobiInterstitialAdListener) {
        this.mContext = mContext;
        this.mobiInterstitialAdListener = mobiInterstitialAdListener;
    }

    @Override
    public void onFail(String msg, int code) {
        if (mobiInterstitialAdListener != null) {
            // The numeric code is passed as a string in the first argument, and the message
            // second.
            mobiInterstitialAdListener.onError(String.valueOf(code), msg);
        }
    }

    @Override
    public void onSuccess(List<AdInfo2> dataEntry) {
        // The list is kept in a field so that loadAd can read it; it is replaced on each
        // successful response.
        this.dataEntry = dataEntry;
        loadAd();
    }

    private void loadAd() {
        try {
            // A null or empty list is treated as "no ad" rather than as a success with nothing in
            // it.
            if (dataEntry != null && dataEntry.size() > 0) {
                List<InterstitalAd> nativeAdLists = new ArrayList<>();
                for (AdInfo2 entry : dataEntry) {
                    // mContext must be an Activity. Otherwise the cast throws and the catch
                    // reports the failure to the listener as an error.
                    nativeAdLists.add(new InterstitalAd((Activity) mContext, entry));
                }

                if (mobiInterstitialAdListener != null) {
                    mobiInterstitialAdListener.onNativeExpressAdLoad(nativeAdLists);
                }
            } else {
                if (mobiInterstitialAdListener != null) {
                    // Here the code argument is empty and the message comes from a string
                    // resource.
                    mobiInterstitialAdListener.onError("", mContext.getResources().getString(R.string.no_ad_return));
                }
            }

        } catch (Exception e) {
            // Any exception, including the Activity cast failing, is logged and passed on as its
            // text with an empty code.
            e.printStackTrace();
            if (mobiInterstitialAdListener != null) {
                mobiInterstitialAdListener.onError("", e.toString());
            }
        }
    }
}
