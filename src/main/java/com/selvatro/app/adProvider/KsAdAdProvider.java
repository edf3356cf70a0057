/*
 * Fetches one draw-style video ad at a time from the SDK, wraps each returned ad as an IBaseAd and
 * hands it to the inherited video list through addVideoData. loadExpressDrawNativeAd is guarded by
 * the inherited adReqDoing flag under a request lock, so only one request is in flight, and each
 * outcome path (error, empty result, success) clears the flag again. Failed requests retry while
 * the inherited again counter is above zero. The per-ad listener reports click, show and play-end
 * events to YwEventLog and posts a string on the EventBus when playback fails.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.selvatro.app.adProvider.kuaishou.KsAdManagerHolder;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KsAdAdProvider extends IBaseAdProvider {

    /**
     * Two separate lock keys: the first guards only the adReqDoing check-and-set, the second is
     * the name returned by getLockString for the ad list.
     */
    private static final String KsAdAdProvider_AD_REQ_LOCK = "KsAdAdProvider_AD_REQ_LOCK";
    private static final String KsAdAdProvider_LIST_LOCK = "KsAdAdProvider_LIST_LOCK";


    public KsAdAdProvider(Context context) {
        super(context);
    }

    @Override
    public emYwEventID getEventLogId() {
        return emYwEventID.KS_VIDEO;
    }

    @Override
    public void loadExpressDrawNativeAd() {
        MyLog.d(TAG, "video, ks_loadExpressDrawNativeAd() start");
        // Check and set happen in one synchronized block, so two callers cannot both see 0 and
        // start parallel requests; a second call while one is pending just logs and returns.
        synchronized(KsAdAdProvider_AD_REQ_LOCK){
            if(1==adReqDoing){
                MyLog.d(TAG, "video, ks_loadExpressDrawNativeAd() -end , adReqDoing = "+adReqDoing);
                return;
            }
            adReqDoing=1;
        }
        MyLog.d(TAG, "video, ks_loadExpressDrawNativeAd() ,   adDataList.size() = "+getDataListCount());

        // Placement id as a long; the same digits are also logged as the channel's position string
        // below.
        long posId = Long.parseLong("5310000197");
        // Built once per request and captured by every listener created for the returned ads, so
        // their event logs all carry this channel and position.
        YwEventLog.stAdChannelData adChannelData = new YwEventLog.stAdChannelData("kuaishou", "" + posId);
        //step2:准备请求信息
        KsScene scene = new KsScene.Builder(posId)
                .adNum(1)
                .build();

        //step3:请求广告
        KsAdManagerHolder.get(  getDataListCount()==0
        ).loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // The flag is cleared before retrying; otherwise the recursive call would hit the
                // in-flight guard and return at once.
                synchronized(KsAdAdProvider_AD_REQ_LOCK){
                    adReqDoing=0;
                }
                MyLog.d(TAG, "video, onError, " +
                        "\u5e7f\u544a\u6570\u636e\u8bf7\u6c42\u5931\u8d25: " + errCode + errMsg);
                // Retries are bounded by the inherited again counter, e.g. again = 2 allows two
                // more attempts after the first failure, then stops.
                if(again >0){
                    --again;
                    loadExpressDrawNativeAd();
                }
            }

            @Override
            public void onDrawAdLoad(final List<KsDrawAd> adList) {
                // A null or empty result counts as a finished request: the flag is cleared so the
                // next call can try again, but no retry is made.
                if (adList == null || adList.isEmpty()) {
                    MyLog.d(TAG, "video, ks_loadExpressDrawNativeAd() onError, \u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
                    synchronized(KsAdAdProvider_AD_REQ_LOCK){
                        adReqDoing=0;
                    }
                    return;
                }

                MyLog.d(TAG, "video, ks_loadExpressDrawNativeAd() -ok , count = "+adList.size());
                for (KsDrawAd ad : adList) {
                    // Null entries are skipped so they never reach the ad list.
                    if(ad==null){
                        continue;
                    }
                    ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            MyLog.d(TAG, "video, onAdShow, \u5e7f\u544a\u66dd\u5149\u56de\u8c03");

                        }

                        @Override
                        public void onAdClicked() {
                            MyLog.d(TAG, "video, onAdClicked, \u5e7f\u544a\u70b9\u51fb\u56de\u8c03");
                            // Each click is logged and, when the vendor widget exists, its PIN
                            // lock screen is shown.
                            YwEventLog.w(mContext, getEventLogId(), adChannelData, "click");
                            if (AdvertCoreManager.mVendorWidget != null) {
                                AdvertCoreManager.mVendorWidget.showScreenLockPIN();
                            }
                        }


                        @Override
                        public void onVideoPlayStart() {
                            MyLog.d(TAG, "video, onVideoPlayStart, \u5e7f\u544a\u89c6\u9891\u5f00\u59cb\u64ad\u653e");
                            // The show event is logged when video playback starts, not in
                            // onAdShow.
                            YwEventLog.w(mContext, getEventLogId(), adChannelData, "show");
                        }

                        @Override
                        public void onVideoPlayPause() {
                            MyLog.d(TAG, "video, onVideoPlayPause, \u5e7f\u544a\u89c6\u9891\u6682\u505c\u64ad\u653e");


                        }

                        @Override
                        public void onVideoPlayResume() {
                            MyLog.d(TAG, "video, onVideoPlayResume, \u5e7f\u544a\u89c6\u9891\u6062\u590d\u64ad\u653e");

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            MyLog.d(TAG, "video, onVideoPlayResume, \u5e7f\u544a\u89c6\u9891\u64ad\u653e\u7ed3\u675f");
                            YwEventLog.w(mContext, getEventLogId(), adChannelData, "playEnd");
                        }

                        @Override
                        public void onVideoPlayError() {
                            MyLog.d(TAG, "video, onVideoPlayResume, \u5e7f\u544a\u89c6\u9891\u64ad\u653e\u51fa\u9519");

                            // Playback failures are broadcast as a plain string on the default
                            // EventBus for whatever subscriber listens for it.
                            EventBus.getDefault().post("error_video");

                        }
                    });
                    // The listener is attached before the ad is added, so callbacks are in place
                    // by the time the ad can be shown.
                    addVideoData(new AdItemData(ad));
                }
                // Cleared only after all ads are added, so a new request cannot start while this
                // list is still being filled.
                synchronized(KsAdAdProvider_AD_REQ_LOCK){
                    adReqDoing=0;
                }
            }
        });

        MyLog.d(TAG, "video, ks_loadExpressDrawNativeAd() end");
    }

    /**
     * Non-static so that it can use the provider's mContext to build the draw view; every method
     * asks the ad for its view again rather than keeping it.
     */
    private class AdItemData extends IBaseAd {
        public KsDrawAd ad;
        public AdItemData(KsDrawAd ad) {
            this.ad=ad;
        }

        @Override
        public VideoAdManagerProvider.emAdType getAdType() {
            return VideoAdManagerProvider.emAdType.Ad_Ks;
        }

        @Override
        public View getAdVideoView() {
            return ad
                    .getDrawView(mContext);
        }

        @Override
        public void destroy() {
            // Hides the draw view and drops its drawing cache, then releases the ad; afterwards
            // the wrapper holds null and must not be used again.
            ad.getDrawView(mContext).setVisibility(View.GONE);
            ad.getDrawView(mContext).destroyDrawingCache();
            ad=null;
        }

        @Override
        public void resumeVideo() {
            ad.getDrawView(mContext).setVisibility(View.VISIBLE);
        }

        @Override
        public void pauseVodeo() {
            // Pausing only hides the view; resumeVideo makes it visible again.
            ad.getDrawView(mContext).setVisibility(View.GONE);
        }
    }

    @Override
    protected String getLockString() {
        return KsAdAdProvider_LIST_LOCK;
    }


}
