/*
 * Wraps one GDT express rewarded-video ad and turns its listener events into RewardCallback calls
 * tagged "gdt" with the position id read from preferences. loadRewardVideo starts a fetch and
 * clears the cached and pending flags. The SDK's onVideoCached sets videoCached and, if a show was
 * asked for meanwhile, plays the ad. showOrDeferVideo plays at once when cached, otherwise loads
 * and sets pendingShow so the cache event completes the show. The listener field holds the
 * callback passed last, and it receives every later event.
 */
package com.drabevia.sdk.mduisdk.ad.gdt;

import android.app.Activity;
import android.util.Log;

import com.drabevia.sdk.mduisdk.ad.AdSdkInitializer;
import com.drabevia.sdk.mduisdk.ad.PangleRewardVideoManager;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardManager {
    private Activity activity;
    private ExpressRewardVideoAD rewardVideoAd;
    private PangleRewardVideoManager.RewardCallback listener;

    /**
     * True from onVideoCached until the next onShow or loadRewardVideo; isVideoCached exposes it.
     */
    private boolean videoCached;
    /**
     * Set only by showOrDeferVideo after it starts a load; read by onVideoCached to play once
     * caching finishes.
     */
    private boolean pendingShow;

    /**
     * Static and reloaded in each constructor, so the most recently built manager sets the id seen
     * by all.
     */
    public static String gdtPosId;

    public GdtRewardManager(Activity activity) {
        this.activity = activity;
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        gdtPosId = PrefsHelper.getInstance(this.activity).getString(ConfigKeys.KEY_GDT_VIDEO_ID);
        // Without an initialised SDK no ad object is created. loadRewardVideo checks the same flag
        // and reports an error instead of using rewardVideoAd.
        if (!AdSdkInitializer.gdtInited) {
            return;
        }
        rewardVideoAd = new ExpressRewardVideoAD(this.activity, gdtPosId, new ExpressRewardVideoAdListener() {
            @Override
            public void onVideoCached() {
                videoCached = true;
                Log.i("GdtRewardVideoManager", "onVideoCached: ");
                if (listener != null) {
                    listener.onLoaded("gdt",gdtPosId);
                }
                // Completes a show requested before caching finished. videoCached is already true
                // here, so showOrDeferVideo takes its play branch.
                if (pendingShow) {
                    showOrDeferVideo(listener);
                }
            }

            @Override
            public void onAdLoaded() {
                Log.i("GdtRewardVideoManager", "onAdLoaded: VideoDuration " + rewardVideoAd.getVideoDuration()
                        + ", ECPMLevel " + rewardVideoAd.getECPMLevel());
            }

            @Override
            public void onError(AdError error) {
                Log.i("GdtRewardVideoManager", "onError: code = " + error.getErrorCode() + " msg = " + error.getErrorMsg());
                if (listener != null) {
                    // The error message becomes the code AdRewardModel forwards to the page if no
                    // channel is left to try.
                    listener.onError2("gdt",gdtPosId,error.getErrorMsg(),1);
                }
            }

            @Override
            public void onShow() {
                // The cached ad has been consumed, so isVideoCached reports false until another
                // load caches again.
                videoCached = false;
                Log.i("GdtRewardVideoManager", "onShow: ");
                if (listener != null) {
                    listener.onShow("gdt",gdtPosId);
                }
            }

            @Override
            public void onClick() {
                Log.i("GdtRewardVideoManager", "onClick: ");
                if (listener != null) {
                    listener.onClick("gdt",gdtPosId);
                }
            }

            @Override
            public void onExpose() {
                Log.i("GdtRewardVideoManager", "onExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.i("GdtRewardVideoManager", "onReward " + map.get("transId"));
                if (listener != null) {
                    listener.onRewardVerify2("gdt",gdtPosId);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i("GdtRewardVideoManager", "onVideoComplete: ");
                if (listener != null) {
                    listener.onVideoComplete2("gdt",gdtPosId);
                }
            }

            @Override
            public void onClose() {
                Log.i("GdtRewardVideoManager", "onClose: ");
                if (listener != null) {
                    listener.onClose("gdt",gdtPosId);
                }
            }
        });
    }

    public void loadRewardVideo(PangleRewardVideoManager.RewardCallback listener) {
        this.listener = listener;
        // A missing SDK is reported as a load error so AdRewardModel's fallback can move to the
        // next channel.
        if (!AdSdkInitializer.gdtInited) {
            if (listener != null) {
                Log.e("GdtRewardVideoManager", "Callback --> " + "onError: SDK未初始化");
                listener.onError2("gdt",gdtPosId, "not appid",1);
            }
            return;
        }
        rewardVideoAd.setVolumeOn(true);
        ServerSideVerificationOptions build = new ServerSideVerificationOptions.Builder().setCustomData("APP's custom data").setUserId("APP's user id for server verify").build();
        rewardVideoAd.setServerSideVerificationOptions(build);
        // Reset before each fetch so an earlier cache or pending show does not carry over to this
        // request.
        videoCached = false;
        pendingShow = false;
        rewardVideoAd.loadAD();
        if (this.listener != null) {
            this.listener.onRequest("gdt",gdtPosId);
        }
    }

    public boolean isVideoCached() {
        return videoCached;
    }

    public void showRewardVideo(PangleRewardVideoManager.RewardCallback listener) {
        showOrDeferVideo(listener);
    }

    // 已缓存则直接播放，否则先加载并在缓存完成后播放
    public void showOrDeferVideo(PangleRewardVideoManager.RewardCallback listener) {
        this.listener = listener;
        if (videoCached) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAd.showAD(GdtRewardManager.this.activity);
                }
            });
        } else {
            // loadRewardVideo clears pendingShow, so the flag must be set after that call;
            // swapping the two lines would lose the deferred show.
            loadRewardVideo(listener);
            pendingShow = true;
        }
    }

}
