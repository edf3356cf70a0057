/*
 * Loads up to three template draw video ads sized to the screen, wraps each returned View as an
 * IBaseAd and adds it to the inherited video list. Unlike the request-guarded providers, it keeps
 * no in-flight flag, so each call issues a new request. The listener logs show, click and play-end
 * events to YwEventLog, shows the vendor widget's PIN screen on click, posts video errors to the
 * EventBus and retries failed loads while the again counter is positive.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.view.View;

import com.fentalix.core.AdParams;
import com.fentalix.core.common.MobiPubSdk;
import com.fentalix.core.listener.IDrawAdListener;
import com.fentalix.core.strategy.StrategyError;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MycAdAdProvider extends IBaseAdProvider {

    private static final String MycAdAdProvider_LIST_LOCK = "MycAdAdProvider_LIST_LOCK";

    public MycAdAdProvider(Context context) {
        super(context);
    }

    @Override
    public emYwEventID getEventLogId() {
        return emYwEventID.MYC_VIDEO;
    }

    @Override
    public void loadExpressDrawNativeAd() {
        MyLog.e(TAG, "myc_loadExpressDrawNativeAd -start");

        // Requests three ads, each expected at the full width and height held in mScreenHW.
        AdParams params = new AdParams.Builder()
                .setCodeId("3163002")       //广告位id
                .setAdCount(3)
                .setExpressViewAcceptedSize(mScreenHW[0],mScreenHW[1]) //期望个性化模板广告view的size
                .build();
        // Shared by all callbacks of this request, so every event is reported under this channel
        // and position.
        YwEventLog.stAdChannelData adChannelData = new YwEventLog.stAdChannelData("moyicheng", "" + 3163002);

        MobiPubSdk.loadDrawExpress(mContext,params, new IDrawAdListener() {
            @Override
            public void onAdLoad(String s, List<View> list) {
                MyLog.e(TAG, "load count  = " + list.size());
                // Each View in the result becomes one list entry, in the order delivered.
                for (int i = 0; i < list.size(); i++) {

                    addVideoData(new AdItemData(list.get(i)));
                }
            }

            @Override
            public void onAdClick(String s) {
                MyLog.e(TAG, "\u70b9\u51fb" + s);
                YwEventLog.w(mContext, getEventLogId(), adChannelData, "click");
                if (AdvertCoreManager.mVendorWidget != null) {
                    AdvertCoreManager.mVendorWidget.showScreenLockPIN();
                }
            }

            @Override
            public void onAdExposure(String s) {
                MyLog.e(TAG, "\u5c55\u793a" + s);
                YwEventLog.w(mContext, getEventLogId(), adChannelData, "show");
            }

            @Override
            public void onAdRenderSuccess(String s) {

            }

            @Override
            public void onVideoLoad(String s) {
                MyLog.e(TAG, "\u89c6\u9891\u52a0\u8f7d\u6210\u529f" + s);
            }

            @Override
            public void onVideoError(String s) {
                MyLog.e(TAG, "\u89c6\u9891\u52a0\u8f7d\u5931\u8d25" + s);
                // Video errors are broadcast on the default EventBus with the error text appended
                // after the fixed prefix.
                EventBus.getDefault().post("error_video type="+s);
            }

            @Override
            public void onVideoAdStartPlay(String s) {
                MyLog.e(TAG, "\u89c6\u9891\u5f00\u59cb\u64ad\u653e" + s);
            }

            @Override
            public void onVideoAdPaused(String s) {
                MyLog.e(TAG, "\u89c6\u9891\u6682\u505c" + s);
            }

            @Override
            public void onVideoAdContinuePlay(String s) {
                MyLog.e(TAG, "\u89c6\u9891\u7ee7\u7eed" + s);
            }

            @Override
            public void onProgressUpdate(String s) {

            }

            @Override
            public void onVideoAdComplete(String s) {
                MyLog.e(TAG, "\u64ad\u653e\u5b8c\u6210" + s);
                YwEventLog.w(mContext, getEventLogId(), adChannelData, "playEnd");
            }

            @Override
            public void onClickRetry(String s) {

            }

            @Override
            public void onAdFail(List<StrategyError> list) {
                // Every failed strategy is logged twice, once as a whole and once field by field,
                // before any retry.
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    MyLog.e(TAG, "\u89c6\u9891\u52a0\u8f7d\u5931\u8d25" + i + " : " + list.get(i).toString());
                    MyLog.e(TAG, "\u89c6\u9891\u52a0\u8f7d\u5931\u8d25" + i + " : " + "getProviderType = " + list.get(i).getProviderType() + " ; getCode = " + list.get(i).getCode() + " ; getMessage = " + list.get(i).getMessage());
                }
                // Each failure uses up one unit of again; with again = 1 one more request is sent
                // and a second failure ends the chain.
                if (again > 0) {
                    --again;
                    loadExpressDrawNativeAd();
                }
            }

        });
        MyLog.e(TAG, "myc_loadExpressDrawNativeAd -end");
    }

    /**
     * Static, since it needs nothing from the provider: it only holds the View produced by the
     * SDK.
     */
    private static class AdItemData extends IBaseAd {
        public View adView;

        public AdItemData(View adView) {
            this.adView = adView;
        }

        @Override
        public VideoAdManagerProvider.emAdType getAdType() {
            return VideoAdManagerProvider.emAdType.Ad_Myc;
        }

        @Override
        public View getAdVideoView() {
            return adView;
        }

        @Override
        public void destroy() {
            // Hides the view and drops its drawing cache but keeps the reference, so
            // getAdVideoView still returns the same View afterwards.
            adView.setVisibility(View.GONE);
            adView.destroyDrawingCache();
        }

        /**
         * Playback control is left to the SDK's own view; both resume and pause do nothing here.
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
        return MycAdAdProvider_LIST_LOCK;
    }



}
