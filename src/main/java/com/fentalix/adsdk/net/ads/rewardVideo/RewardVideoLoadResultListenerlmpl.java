/*
 * Receives the ad request result and wraps the first ad in a RewardVideoAd for the app's listener.
 * A failure forwards the status code as a string together with the message. Null or empty data, or
 * a null first entry, is reported as an error with an empty code.
 */
package com.fentalix.adsdk.net.ads.rewardVideo;

import android.app.Activity;
import android.content.Context;

import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoAdListener;

import ad.api.AdCallback;
import ad.api.model.AdInfo2;

import java.util.List;

public class RewardVideoLoadResultListenerlmpl implements AdCallback {
    public List<AdInfo2> dataEntry;
    public MobiRewardVideoAdListener rewardVideoAdListener;
    public Activity mContext;

    public RewardVideoLoadResultListenerlmpl(Context mContext, MobiRewardVideoAdListener rewardVideoAdListener) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        this.mContext = (Activity) mContext;
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void onSuccess(List<AdInfo2> data) {
        this.dataEntry = data;
        loadAd();
    }

    @Override
    public void onFail(String errMsg, int statusCode) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onError(String.valueOf(statusCode), errMsg);
        }
    }


    /**
     * Only the first entry is used, and any exception, including one thrown by the app's callback,
     * is printed and swallowed.
     */
    private void loadAd() {
        try {
            if (dataEntry == null || dataEntry.size() <= 0 || dataEntry.get(0) == null) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onError("", "无广告数据返回");
                }
            } else {
                RewardVideoAd rewardVideoAd = new RewardVideoAd(mContext, dataEntry.get(0));
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoAdLoad(rewardVideoAd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
