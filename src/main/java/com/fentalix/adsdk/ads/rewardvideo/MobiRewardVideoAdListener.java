/*
 * Load-stage callback for reward video, receiving the loaded RewardVideoAd or a string error code
 * and message.
 */
package com.fentalix.adsdk.ads.rewardvideo;

import com.fentalix.adsdk.net.ads.rewardVideo.RewardVideoAd;

import app.ads.sdk.listener.AdLoadListener2;

public interface MobiRewardVideoAdListener extends AdLoadListener2 {
    void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd);

    void onError(String code, String message);
}
