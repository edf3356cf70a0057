/*
 * Loads and shows one Pangle rewarded video and defines RewardCallback, the event interface both
 * reward managers report through. loadAd only loads the ad. showAd and showOrLoadAd either show a
 * ready ad, or start a load with pendingShow set; onRewardVideoCached then calls showOrLoadAd
 * again, which finds the ad ready and shows it. adReady is set by the load and cache callbacks and
 * cleared when the ad shows, closes, completes or is skipped. The code id is a static field read
 * from preferences by the constructor, so every instance shares it.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;

/**
 * 激励视频广告管理类
 */

public class PangleRewardVideoManager {

    private Activity activity;
    /**
     * Created only if Pangle was already initialized when this manager was built. While it is
     * null, every load reports the not-initialized error.
     */
    private TTAdNative adNative;
    public static String codeId;
    private RewardCallback callback;
    private TTRewardVideoAd rewardVideoAd;
    private boolean adReady  = false;
    private boolean pendingShow;//标识如果广告加载成功，是否要立即显示广告

    public PangleRewardVideoManager(Activity activity) {
        this.activity = activity;
        if(AdSdkInitializer.csjInited) {
            adNative = AdSdkInitializer.getAdManager().createAdNative(this.activity);
        }
        codeId = PrefsHelper.getInstance(this.activity).getString(ConfigKeys.KEY_CSJ_VIDEO_ID);
    }

    /**
     * Stores the id in the static field before requesting, so every callback below reports that
     * id. The callbacks read the callback field when they fire, so they reach whichever callback
     * was set most recently.
     */
    private void loadAdWithCode(String codeId) {
        PangleRewardVideoManager.codeId = codeId;
        if(adNative!=null && AdSdkInitializer.csjInited) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)//广告位id
                    .setExpressViewAcceptedSize(500.0F, 500.0F) //期望模板广告view的size
                    .build();
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.e("RewardVideoManager", "Callback --> onError: " + code + ", " + message);
                    if(callback!=null) {
                        // Pangle errors use request type 0, where the Kuaishou manager uses 2.
                        callback.onError2("pangle", PangleRewardVideoManager.codeId, message, 0);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e("RewardVideoManager", "Callback --> onRewardVideoAdLoad");
                    // The ad is marked ready at load time. onRewardVideoCached sets the flag again
                    // and is the step that triggers a pending show.
                    adReady = true;
                    rewardVideoAd = ad;
                    // The interaction listener is attached as soon as the ad object arrives,
                    // before any show call can use the ad.
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("RewardVideoManager", "Callback --> rewardVideoAd show");
                            adReady = false;
                            if(callback!=null) {
                                callback.onShow("pangle", PangleRewardVideoManager.codeId);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("RewardVideoManager", "Callback --> rewardVideoAd bar click");
                            if(callback!=null) {
                                callback.onClick("pangle", PangleRewardVideoManager.codeId);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("RewardVideoManager", "Callback --> rewardVideoAd close");
                            adReady = false;
                            if(callback!=null) {
                                callback.onClose("pangle", PangleRewardVideoManager.codeId);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("RewardVideoManager", "Callback --> rewardVideoAd complete");
                            adReady = false;
                            if(callback!=null) {
                                callback.onVideoComplete2("pangle", PangleRewardVideoManager.codeId);
                            }
                        }

                        @Override
                        public void onVideoError() {
                            Log.e("RewardVideoManager", "Callback --> rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // The verify flag, amount, name and error fields go only to the log.
                            // The callback receives only the ad type and code id, whatever the
                            // verification result.
                            String info = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                            Log.e("RewardVideoManager", "Callback --> " + info);
                            if(callback!=null) {
                                callback.onRewardVerify2("pangle", PangleRewardVideoManager.codeId);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e("RewardVideoManager", "Callback --> rewardVideoAd has onSkippedVideo");
                            adReady = false;
                            if(callback!=null) {
                                callback.onSkip("pangle", PangleRewardVideoManager.codeId);
                            }
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e("RewardVideoManager", "Callback --> onRewardVideoCached");
                    adReady = true;
                    if(callback!=null) {
                        callback.onLoaded("pangle", PangleRewardVideoManager.codeId);
                    }
                    // A pending show re-enters showOrLoadAd, which now finds rewardVideoAd set and
                    // adReady true, so it shows the ad instead of loading again.
                    if(pendingShow) {
                        showOrLoadAd(callback);
                    }
                }
            });
            // onRequest fires right after the request is handed off; on the not-initialized path,
            // only onError2 is reported.
            if(callback!=null) {
                callback.onRequest("pangle", PangleRewardVideoManager.codeId);
            }
        }else {
            if(callback!=null) {
                Log.e("RewardVideoManager", "Callback --> onError: SDK未初始化");
                callback.onError2("pangle", PangleRewardVideoManager.codeId, "not appid", 0);
            }
        }
    }

    /**
     * Clears pendingShow first, so a plain load never shows the ad by itself, even if an earlier
     * showOrLoadAd was waiting.
     */
    public void loadAd(RewardCallback callback) {
        pendingShow = false;
        this.callback = callback;
        loadAdWithCode(codeId);
    }

    /**
     * True from the load callback until the ad is shown, closed, completed or skipped.
     */
    public boolean isAdReady() {
        return adReady;
    }

    public void showAd(RewardCallback callback) {
        showOrLoadAd(callback);
    }

    /**
     * 广告已就绪时直接展示，否则加载广告并在缓存完成后展示
     * @param callback 激励结果回调
     */
    public void showOrLoadAd(RewardCallback callback) {
        this.callback = callback;
        // Both the ad object and the ready flag are needed. After a show, the object remains but
        // adReady is false, which forces a new load.
        if (rewardVideoAd != null && adReady) {
            //在获取到广告后展示
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            loadAdWithCode(codeId);
            pendingShow = true;
        }
    }

    /**
     * Every method receives the network tag ("pangle" or "ks") and the position or code id. The
     * reqType of onError2 is 0 from the Pangle manager and 2 from the Kuaishou one.
     */
    public interface RewardCallback{
        void onRequest(String adType, String posId);
        void onError2(String adType, String posId, String msg, int reqType);
        void onLoaded(String adType, String posId);
        void onShow(String adType, String posId);
        void onVideoComplete2(String adType, String posId);
        void onClose(String adType, String posId);
        void onClick(String adType, String posId);
        void onSkip(String adType, String posId);
        void onRewardVerify2(String adType, String posId);
    }

}
