/*
 * Loads and shows one Kuaishou rewarded video and reports each step through
 * PangleRewardVideoManager.RewardCallback, tagging events with "ks", the position id and request
 * type 2. The constructor reads the position id from preferences into a static field, so the last
 * manager created sets it for all instances. showRewardAd either shows an ad that is already
 * loaded, or calls loadAd and marks showOnLoad so the load callback shows the ad when it arrives.
 * adShown means "loaded and not yet started": it is set when a load succeeds and cleared when a
 * load begins and when playback starts.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;

import java.util.List;

/**
 * 激励视频广告管理类
 */

public class KsRewardVideoManager {
    private Activity activity;
    public static String posId = "";
    /**
     * When true, a successful load calls showAd at once. It is set by showRewardAd and cleared by
     * each loadAd.
     */
    private boolean showOnLoad;
    private KsRewardVideoAd rewardVideoAd;
    private PangleRewardVideoManager.RewardCallback callback;
    private boolean adShown;

    public KsRewardVideoManager(Activity activity) {
        this.activity = activity;
        posId = PrefsHelper.getInstance(activity).getString(ConfigKeys.KEY_KS_VIDEO_ID);
    }

    /**
     * Shows only an ad that the SDK still reports as enabled. Otherwise only a log line is written
     * and the callback gets no event.
     */
    private void showAd(PangleRewardVideoManager.RewardCallback callback) {
        this.callback = callback;
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            // A new listener is set on every show. It reads the callback field, so events go to
            // the callback passed most recently.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.i("KsRewardVideoManager", "onClick: ");
                    if(KsRewardVideoManager.this.callback!=null){
                        KsRewardVideoManager.this.callback.onClick("ks", posId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    Log.i("KsRewardVideoManager", "onClose: ");
                    if(KsRewardVideoManager.this.callback!=null) {
                        KsRewardVideoManager.this.callback.onClose("ks", posId);
                    }
                }

                // Playback errors are logged only; no callback is made for them.
                @Override
                public void onVideoPlayError(int code, int extra) {
                    Log.i("KsRewardVideoManager", "onVideoPlayError 激励视频广告播放出错:" + code);
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.i("KsRewardVideoManager", "onVideoComplete: ");
                    if(KsRewardVideoManager.this.callback!=null) {
                        KsRewardVideoManager.this.callback.onVideoComplete2("ks", posId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Playback start clears the loaded state, so the next showRewardAd loads a
                    // fresh ad instead of replaying this one.
                    adShown = false;
                    Log.i("KsRewardVideoManager", "onShow: ");
                    if(KsRewardVideoManager.this.callback!=null) {
                        KsRewardVideoManager.this.callback.onShow("ks", posId);
                    }
                }

                @Override
                public void onRewardVerify() {
                    Log.i("KsRewardVideoManager", "激励视频广告获取激励");
                    if(KsRewardVideoManager.this.callback!=null) {
                        KsRewardVideoManager.this.callback.onRewardVerify2("ks", posId);
                    }
                }
            });

            rewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            Log.i("KsRewardVideoManager", "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Drops any earlier ad, then checks that the SDK was initialized. A missing init, or an id
     * that is not a whole number, reports onError2 and returns before any request is made.
     */
    public void loadAd(PangleRewardVideoManager.RewardCallback callback) {
        rewardVideoAd = null;
        this.callback = callback;
        if(!AdSdkInitializer.ksInited){
            if(callback!=null) {
                Log.e("KsRewardVideoManager", "Callback --> onError: SDK未初始化");
                callback.onError2("ks", posId, "not appid", 2);
            }
            return;
        }
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(posId))
                    .screenOrientation(1)
                    .build();
        }catch (NumberFormatException e) {
            e.printStackTrace();
            if(callback!=null) {
                callback.onError2("ks", posId, "id异常：" + posId, 2);
            }
            return;
        }
        // Both flags are reset, so a plain load never shows the ad by itself; showRewardAd sets
        // showOnLoad after this method returns.
        adShown = false;
        showOnLoad = false;
        KsAdSDK.getLoadManager()
                .loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        //加载失败的错误码和错误消息回调
                        Log.i("KsRewardVideoManager", "onError: code = " + code + " msg = " + msg);
                        if(KsRewardVideoManager.this.callback!=null) {
                            KsRewardVideoManager.this.callback.onError2("ks", posId, msg, 2);
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        //返回广告条数
                        Log.i("KsRewardVideoManager", "onRequestResult: adNumber = " + adNumber);
                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                        // Only the first ad of a non-empty list is kept. A null or empty list
                        // produces no callback at all.
                        if (adList != null && adList.size() > 0) {
                            rewardVideoAd = adList.get(0);
                            adShown = true;
                            if(KsRewardVideoManager.this.callback!=null) {
                                //加载激励广告成功，当前adList为成功返回的广告列表
                                KsRewardVideoManager.this.callback.onLoaded("ks", posId);
                            }
                            if(showOnLoad) {
                                showAd(KsRewardVideoManager.this.callback);
                            }
                        }
                    }

                });
        // onRequest is reported only after the request has been handed to the SDK, never after the
        // early returns above.
        if(callback!=null) {
            callback.onRequest("ks", posId);
        }
    }

    /**
     * 显示激励广告
     * callback 激励结果回调
     */
    public void showRewardAd(PangleRewardVideoManager.RewardCallback callback) {
        this.callback = callback;
        if(!AdSdkInitializer.ksInited){
            if(callback!=null) {
                Log.e("KsRewardVideoManager", "Callback --> onError: SDK未初始化");
                callback.onError2("ks", posId, "not appid", 2);
            }
            return;
        }
        // showOnLoad is set after loadAd because loadAd resets it to false; in the other order,
        // the loaded ad would not be shown.
        if (adShown) {
            showAd(callback);
        } else {
            loadAd(callback);
            showOnLoad = true;
        }
    }
}
