/*
 * Loads one Kuaishou reward video and plays it later in portrait or landscape. requestRewardAd
 * drops any cached ad and stores the first ad the asynchronous load returns. showPortrait and
 * showLandscape build a play config and play that stored ad if it is still usable. The caller's
 * callback fires only when the video finishes playing.
 */
package com.selvatro.app.adReward;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.selvatro.app.adProvider.kuaishou.KsAdManagerHolder;
import com.selvatro.app.framework_util.common.MyLog;

import java.util.List;

public class KsAdRewardVideoUtils {
    private final String TAG = "KsAdRewardVideoUtils";

    private KsRewardVideoAd mRewardVideoAd;


    public void requestRewardAd() {
        //清空上一个广告
        mRewardVideoAd = null;
        // The result arrives asynchronously, so a show call made before onRewardVideoAdLoad finds
        // no ad and only logs.
        long pos = Long.parseLong("5310000304");
        KsScene scene = new KsScene.Builder(pos).build();

        // get(false) initializes the SDK only if it has not been initialized yet.
        KsAdManagerHolder.get(false).loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                MyLog.i(TAG, "激励视频广告请求失败" + i + s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {

                // Only the first ad of the list is kept; on an empty list or an error the field
                // stays null.
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    MyLog.i(TAG, "激励视频\u2f34广告请求成功");

                }

            }
        });

    }

    public void showPortrait(Activity topActivity, KsAdRewardVideoCb cb) {
        //竖屏
        KsVideoPlayConfig vc = new KsVideoPlayConfig.Builder().showLandscape(false)
                .videoSoundEnable(true).build();
        showRewardVideoAd(topActivity, vc, cb);


    }

    public void showLandscape(Activity topActivity, KsAdRewardVideoCb cb) {
        //横屏
        KsVideoPlayConfig vc = new KsVideoPlayConfig.Builder().showLandscape(true)
                .videoSoundEnable(true).build();
        showRewardVideoAd(topActivity, vc, cb);

    }

    private void showRewardVideoAd(Activity topActivity, KsVideoPlayConfig vc, KsAdRewardVideoCb cb) {
        // Plays only an ad that is loaded and that the SDK still reports as enabled; otherwise it
        // logs that no ad is available.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    MyLog.i(TAG, "激励视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    MyLog.i(TAG, "激励视频广告关闭");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    MyLog.i(TAG, "激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    MyLog.i(TAG, "激励视频广告播放完成");
                    // The callback is tied to the end of playback, not to onRewardVerify, which
                    // only logs.
                    if (cb != null) cb.onVideoPlayEnd();
                }

                @Override
                public void onVideoPlayStart() {
                    MyLog.i(TAG, "激励视频广告播放开始");
                }

                @Override
                public void onRewardVerify() {
                    MyLog.i(TAG, "激励视频广告获取激励");
                }
            });
            mRewardVideoAd.showRewardVideoAd(topActivity, vc);
        } else {
            MyLog.i(TAG, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    public interface KsAdRewardVideoCb {
        void onVideoPlayEnd();
    }

}
