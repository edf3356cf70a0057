/*
 * Requests up to three template draw video ads through a TTAdNative created once in the
 * constructor, renders each ad and adds it to the inherited video list only when its render
 * succeeds. loadExpressDrawNativeAd moves the work to a background thread, and
 * l_loadExpressDrawNativeAd does the guarded request: the inherited adReqDoing flag, checked and
 * set under a request lock, allows one request in flight and is cleared on error, on an empty
 * result and after rendering starts for all ads. Video, click, show and render-failure callbacks
 * log events to YwEventLog or post strings on the EventBus, and errors retry while again is
 * positive.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selvatro.app.adProvider.toutiao.TTAdManagerHolder;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class QsjAdAdProvider extends IBaseAdProvider {

    private static final String QsjAdAdProvider_AD_REQ_LOCK = "QsjAdAdProvider_AD_REQ_LOCK";
    private static final String QsjAdAdProvider_LIST_LOCK = "QsjAdAdProvider_LIST_LOCK";
    /**
     * Created once per provider from the shared ad manager and reused for every request.
     */
    private TTAdNative mTTAdNative;

    public QsjAdAdProvider(Context context) {
        super(context);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
    }

    @Override
    public emYwEventID getEventLogId() {
        return emYwEventID.QSJ_VIDEO;
    }

    @Override
    public void loadExpressDrawNativeAd() {
        // 在后台线程中发起请求
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                l_loadExpressDrawNativeAd();
            }
        });
    }

    /**
     * Public, so it can also be called directly on the current thread; it does the actual request.
     */
    public void l_loadExpressDrawNativeAd() {
        MyLog.d(TAG, "video, qsj_loadExpressDrawNativeAd() -b");
        // Check and set in one block keep two threads from both starting a request; a call that
        // finds the flag set just returns.
        synchronized (QsjAdAdProvider_AD_REQ_LOCK) {
            if (1 == adReqDoing) {
                MyLog.d(TAG, "video, qsj_loadExpressDrawNativeAd() -e , adReqDoing = " + adReqDoing);
                return;
            }
            adReqDoing = 1;
        }
        MyLog.d(TAG, "video, qsj_loadExpressDrawNativeAd() -b2 , ; adDataList.size() = " + getDataListCount());

        // The slot asks for three ads with deep links allowed, each sized to the full screen
        // values in mScreenHW.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945572078")
                .setSupportDeepLink(true)               //支持deeplink
                .setExpressViewAcceptedSize(mScreenHW[0], mScreenHW[1])
                .setAdCount(3)
                .build();
        YwEventLog.stAdChannelData adChannelData = new YwEventLog.stAdChannelData("chuanshanjia", "945572078");

        mTTAdNative.loadExpressDrawFeedAd(adSlot
                , new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Clearing the flag first lets the retry below pass the in-flight guard.
                        synchronized (QsjAdAdProvider_AD_REQ_LOCK) {
                            adReqDoing = 0;
                        }
                        MyLog.d(TAG, "video, onError, message: " + message + "  code=" + code);
                        // Bounded by the inherited again counter: again = 2 gives at most two
                        // further attempts after this failure.
                        if (again > 0) {
                            --again;
                            loadExpressDrawNativeAd();
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result clears the flag without retrying.
                        if (ads == null || ads.isEmpty()) {
                            MyLog.d(TAG, "video, qsj_loadExpressDrawNativeAd() onError, \u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
                            synchronized (QsjAdAdProvider_AD_REQ_LOCK) {
                                adReqDoing = 0;
                            }
                            return;
                        }
                        MyLog.d(TAG, "video, qsj_loadExpressDrawNativeAd() -ok , count = " + ads.size());
                        for (final TTNativeExpressAd ad : ads) {

                            ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                                @Override
                                public void onVideoLoad() {
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {

                                    EventBus.getDefault().post("error_video + " + errorCode + "  extraCode=" + extraCode);

                                }

                                @Override
                                public void onVideoAdStartPlay() {
                                }

                                @Override
                                public void onVideoAdPaused() {

                                }

                                @Override
                                public void onVideoAdContinuePlay() {

                                }

                                @Override
                                public void onProgressUpdate(long l, long l1) {

                                }

                                @Override
                                public void onVideoAdComplete() {
                                    YwEventLog.w(mContext, getEventLogId(), adChannelData, "playEnd");
                                }

                                @Override
                                public void onClickRetry() {
                                    MyLog.d(TAG, "video, onClickRetry!");
                                }
                            });

                            //视频播放期间打开外链响应回调
                            ad.setCanInterruptVideoPlay(true);

                            // before render , listener
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {

                                    MyLog.d(TAG, "video, onAdClicked!");
                                    // A click logs the event and shows the vendor widget's PIN
                                    // screen when one exists.
                                    YwEventLog.w(mContext, getEventLogId(), adChannelData, "click");
                                    if (AdvertCoreManager.mVendorWidget != null) {
                                        AdvertCoreManager.mVendorWidget.showScreenLockPIN();
                                    }
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    YwEventLog.w(mContext, getEventLogId(), adChannelData, "show");
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    MyLog.d(TAG, "video, onAdClicked! msg=" + msg + " code=" + code);
                                    // Render failures are broadcast on the default EventBus with
                                    // the message and code, and that ad is never added to the
                                    // list.
                                    EventBus.getDefault().post("error_video msg=" + msg + " code=" + code);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {

                                    // Ads reach the list only here, after a successful render, so
                                    // an ad whose render fails is never offered for display.
                                    addVideoData(new AdItemData(ad));

                                }
                            });

                            // Render is started only after both listeners are set, so a success or
                            // failure it reports is not missed.
                            ad.render();

                        }
                        // Cleared after rendering has been started for every ad; the ads
                        // themselves are added by onRenderSuccess, not by this loop.
                        synchronized (QsjAdAdProvider_AD_REQ_LOCK) {
                            adReqDoing = 0;
                        }

                    }

                });
    }

    /**
     * Wraps one rendered ad; the view is taken from the ad's express view each time it is asked
     * for.
     */
    private class AdItemData extends IBaseAd {
        private TTNativeExpressAd ad;

        public AdItemData(TTNativeExpressAd ad) {
            this.ad = ad;
        }

        @Override
        public VideoAdManagerProvider.emAdType getAdType() {
            return VideoAdManagerProvider.emAdType.Ad_Qsj;
        }

        @Override
        public View getAdVideoView() {
            return ad.getExpressAdView();
        }

        @Override
        public void destroy() {
            // Hides the express view before calling the SDK's destroy on the ad; the wrapper must
            // not be used after this.
            ad.getExpressAdView().setVisibility(View.GONE);
            ad.destroy();
        }

        /**
         * Resume and pause are empty; playback is not controlled through this wrapper.
         */
        @Override
        public void resumeVideo() {

        }

        @Override
        public void pauseVodeo() {

        }
    }

    @Override
    protected String getLockString() {
        return QsjAdAdProvider_LIST_LOCK;
    }

}
