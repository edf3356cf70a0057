/*
 * Fetches video ads from DouQuanManager in batches of two, wraps each DouQuanAd in an AdItemData
 * and appends it to the list kept by IBaseAdProvider, which hands ads out by type. Each wrapped ad
 * gets a media listener that writes click, show and play-end events under the DQ_VIDEO id and
 * posts "error_video" on the default EventBus when playback fails. The base class calls
 * loadExpressDrawNativeAd when its list is empty or nearly used up, and it synchronizes every list
 * access on the string returned by getLockString.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.selvatro.app.advertse.ad.YouweiAdMediaListener;
import com.selvatro.app.advertse.ad.YouweiLoadAdListener;
import com.selvatro.app.advertse.douquan.DouQuanAd;
import com.selvatro.app.advertse.douquan.DouQuanManager;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DouQuanAdProvider extends IBaseAdProvider {


    private final static String TAG = "DouQuanAdProvider";

    private static final String DQAdAdProvider_AD_REQ_LOCK = "DQAdAdProvider_AD_REQ_LOCK";
    /**
     * Returned by getLockString, so it is the monitor the base class holds while reading or
     * changing the ad list; as an interned literal it is the same object everywhere this constant
     * is used.
     */
    private static final String DQAdAdProvider_LIST_LOCK = "DQAdAdProvider_LIST_LOCK";


    /**
     * Context used for ad views and event logs; the base class separately keeps the constructor
     * argument in mContext.
     */
    private Context context;

    @Override
    public emYwEventID getEventLogId() {
        return emYwEventID.DQ_VIDEO;
    }

    protected DouQuanAdProvider(Context context) {
        super(context);
        // the service may not run yet (e.g. the swipe-up screen opened by systemui in a fresh process)
        this.context = YouweiService.mContext != null ? YouweiService.mContext : context.getApplicationContext();

    }

    /**
     * Runs asynchronously: ads reach the list only from onDrawAdLoad, so a caller of
     * getNextVideoAd that triggered this load still gets null or an older ad on that call.
     */
    @Override
    public void loadExpressDrawNativeAd() {
        DouQuanManager.getInstance().setContext(context)
                .setAdCount(2)
                .loadAd(new YouweiLoadAdListener<DouQuanAd>() {
                    @Override
                    public void onError( int code,  String msg) {
                        // On failure nothing is added and no retry is scheduled here; the next
                        // getNextVideoAd on an empty list triggers another load.
                        Log.e(TAG, " ---onError--- "+" code="+code+" msg="+msg);
                    }

                    @Override
                    public void onDrawAdLoad( List<DouQuanAd> douQuanAdList) {
                        Log.e(TAG, "  douQuanAdList.size="+douQuanAdList.size());
                        AdItemData adItemData = null;
                        // For a batch of two, two wrappers are appended in delivery order, each
                        // with its own listener attached before it becomes visible in the shared
                        // list.
                        for (DouQuanAd adElement:douQuanAdList){
                            adItemData = new AdItemData(adElement);
                            adElement.setAdListener(new YouweiAdMediaListener() {
                                @Override
                                public void onAdClicked() {
                                    MyLog.d(TAG, "video, onAdClicked! ");
                                    // Event logs use the provider's chosen context and
                                    // getEventLogId, so every event from this listener is recorded
                                    // as DQ_VIDEO.
                                    YwEventLog.w(DouQuanAdProvider.this.context,getEventLogId(),"click");
                                }

                                @Override
                                public void onAdShow() {
                                    MyLog.d(TAG, "video, onAdShow! ");
                                    YwEventLog.w(DouQuanAdProvider.this.context,getEventLogId(),"show");
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    MyLog.d(TAG, "video, onVideoPlayStart! ");
                                }

                                @Override
                                public void onVideoPlayPause() {
                                    MyLog.d(TAG, "video, onVideoPlayPause! ");
                                }

                                @Override
                                public void onVideoPlayResume() {
                                    MyLog.d(TAG, "video, onVideoPlayResume! ");
                                }

                                @Override
                                public void onVideoStop() {
                                    MyLog.d(TAG, "video, onVideoStop! ");
                                }

                                @Override
                                public void onVoideComplete() {
                                    MyLog.d(TAG, "video, onVoideComplete! ");
                                    YwEventLog.w(DouQuanAdProvider.this.context,getEventLogId(),"playEnd");
                                }

                                @Override
                                public void onVideoError() {
                                    MyLog.d(TAG, "video, onVideoError! ");
                                    // Only this callback reaches other components; it sends the
                                    // plain string "error_video" to default EventBus subscribers
                                    // instead of logging an event.
                                    EventBus.getDefault().post("error_video");
                                }
                            });
                            addVideoData(adItemData);
                        }
                    }

                    // The video path is not used, because ads are shown through the views that
                    // getAdVideoView returns.
                    @Override
                    public void onGetVideoPath(String url) {

                    }
                });
    }

    @Override
    protected String getLockString() {
        return DQAdAdProvider_LIST_LOCK;
    }


    /**
     * Inner (non-static) class, so each instance reaches the enclosing provider's context through
     * DouQuanAdProvider.this.
     */
    public class AdItemData extends IBaseAd {

        DouQuanAd douQuanAd;

        public AdItemData(DouQuanAd douQuanAd) {
            this.douQuanAd = douQuanAd;
        }

        @Override
        public VideoAdManagerProvider.emAdType getAdType() {
            // getNextVideoAd compares this tag with the requested type to pick an ad of that kind.
            return VideoAdManagerProvider.emAdType.Ad_DQ;
        }

        @Override
        public View getAdVideoView() {
            // A view is requested from the DouQuanAd on every call, using the provider's context.
            return douQuanAd.getView(DouQuanAdProvider.this.context);
        }

        @Override
        public void destroy() {
            // Reached through IBaseAdProvider.destroy or cleanAllAdVideo when the wrapper is
            // dropped from the list, which frees the underlying ad.
            douQuanAd.release();
        }

        @Override
        public void resumeVideo() {
            douQuanAd.resumeVideo();
        }

        @Override
        public void pauseVodeo() {
            douQuanAd.pauseVideo();
        }
    }

}
