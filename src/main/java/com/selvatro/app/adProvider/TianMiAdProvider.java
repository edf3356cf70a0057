/*
 * Loads one video ad through the SDK singleton on the main thread and adds it to the inherited
 * video list, wrapped with an inflated container layout. The SDK reports every stage through one
 * completeHandle callback: load, impression and click are told apart by the code value, and the
 * last two are logged to YwEventLog. There is no in-flight flag or retry here.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dreamfly.AdViewData;
import com.dreamfly.st;
import com.selvatro.app.R;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;
import com.vv.show.XXListener;

public class TianMiAdProvider extends IBaseAdProvider {
    private static final String TianMiAdProvider_LIST_LOCK = "JTianMiAdProvider_LIST_LOCK";
    /**
     * Bound to the main looper, so loadVideo always runs on the UI thread whatever thread calls
     * loadExpressDrawNativeAd.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected TianMiAdProvider(Context context) {
        super(context);
    }

    @Override
    public emYwEventID getEventLogId() {
        return emYwEventID.QSE_VIDEO;
    }

    @Override
    public void loadExpressDrawNativeAd() {
        // Built before posting and passed in, so the load and its later show and click events
        // share one channel record.
        YwEventLog.stAdChannelData adChannelData = new YwEventLog.stAdChannelData("seventy_two", "sdkKXABGXSD");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadVideo(adChannelData);
            }
        });
    }

    private void loadVideo(final YwEventLog.stAdChannelData adChannelData) {
        // Inflated without a parent; it becomes the view the list hands out, and the ad's own view
        // is added into it once loaded.
        final FrameLayout container = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_tianmi_video, null, false);
        st.getInstance().openVideo(mContext, "sdkKXABGXSD", 1, new XXListener() {
            @Override
            public void completeHandle(int code, int ret, AdViewData adViewData, String tips) {
                // Code 1000 means loaded: the entry is added to the list first, then the ad view
                // is placed in the container and its impression is reported to the SDK through
                // showImpr.
                if (code == 1000) {//广告加载完成
                    IBaseAd addata = new AdItemData(adViewData, container);
                    TianMiAdProvider.this.addVideoData(addata);
                    if (adViewData != null) {
                        View view = adViewData.getAdView();
                        Log.i("req", "cover:" + adViewData.getImageInfo().getCover());
                        container.addView(view);
                        adViewData.showImpr(mContext);
                    }
                } else if (code == 2000) {
                    Log.i("----TianMiAdProvider", "曝光成功");
                    YwEventLog.w(mContext, getEventLogId(), adChannelData, "show");
                } else if (code == 3000) {
                    Log.i("----TianMiAdProvider", "点击事件上报成功");
                    YwEventLog.w(mContext, getEventLogId(), adChannelData, "click");
                } else if (code == 402 || code >= 4000) {
                    switch (code) {
                        case 4000:
                            Log.i("----TianMiAdProvider", "拉取视频失败");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected String getLockString() {
        return TianMiAdProvider_LIST_LOCK;
    }

    /**
     * getAdVideoView returns the container, not the ad's own view; destroy and pause go to the ad
     * data instead.
     */
    public class AdItemData extends IBaseAd {
        AdViewData tmAd;
        FrameLayout view;

        public AdItemData(AdViewData tm, FrameLayout view) {
            tmAd = tm;
            this.view = view;
        }

        @Override
        public VideoAdManagerProvider.emAdType getAdType() {
            return VideoAdManagerProvider.emAdType.Ad_Qse;
        }

        @Override
        public View getAdVideoView() {
            return view;
        }

        @Override
        public void destroy() {
            tmAd.onDestory();
        }

        @Override
        public void resumeVideo() {

        }

        @Override
        public void pauseVodeo() {
            tmAd.pauseVideo();
        }
    }
}
