/*
 * Wraps a native unified video ad SDK as the provider for the Ad_Ylh type. loadExpressDrawNativeAd
 * asks the SDK for one ad while no request is pending. The SDK's load listener wraps each returned
 * ad in AdItemData, and bindView inflates a full-screen layout for it, fills it in and binds the
 * video. An item is added through addVideoData only when its video reports that it has loaded. The
 * pending flag is cleared in the loaded, no-ad and ad-error callbacks. Clicks, video-ready and
 * completion are recorded in the event log with this channel's data.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.selvatro.app.R;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优量汇视频广告
 */
@SuppressWarnings("ALL")
public class YlhAdAdProvider extends IBaseAdProvider {

    /**
     * These are two separate monitors: the first guards adReqDoing, and the second is returned by
     * getLockString.
     */
    private static final String YlhAdAdProvider_AD_REQ_LOCK = "YlhAdAdProvider_AD_REQ_LOCK";
    private static final String YlhAdAdProvider_LIST_LOCK = "YlhAdAdProvider_LIST_LOCK";

    /**
     * Holds the channel name and position id that are attached to every click, show and playEnd
     * event.
     */
    private YwEventLog.stAdChannelData adChannelData;

    @Override
    protected String getLockString() {
        return YlhAdAdProvider_LIST_LOCK;
    }

    @Override
    public emYwEventID getEventLogId() {
        return emYwEventID.YLH_VIDEO;
    }

    /**
     * nativeADUnifiedListener is a field initializer, so it is already set when it is passed here,
     * because initializers run after super(context) and before the rest of this body.
     */
    public YlhAdAdProvider(Context context) {
        super(context);
        Log.e("YlhAdAdProvider", "YlhAdAdProvider start");
        mAdManager = new NativeUnifiedAD(context, "YOUR_YLH_POS_ID", nativeADUnifiedListener);
        mAdManager.setVideoPlayPolicy(1);// 本次拉回的视频广告，在用户看来是否为自动播放的
        mAdManager.setVideoADContainerRender(2);
        Log.e("YlhAdAdProvider", "YlhAdAdProvider end");

        adChannelData = new YwEventLog.stAdChannelData("youlianghui", "YOUR_YLH_POS_ID");
    }

    /**
     * Holds the views of one inflated ad layout. A new layout and a new holder are made for each
     * ad, so items never share views.
     */
    class ItemHolder {
        public View adView;
        public MediaView mediaView;
        public RelativeLayout adInfoContainer;
        public ImageView logo, poster;
        public TextView name, desc;
        public Button download;
        public NativeAdContainer container;

        public AQuery logoAQ;

        public ItemHolder(View adView) {
            this.adView = adView;
            mediaView = (MediaView) adView.findViewById(R.id.gdt_media_view);
            adInfoContainer = (RelativeLayout) adView.findViewById(R.id.ad_info_container);
            logo = (ImageView) adView.findViewById(R.id.img_logo);
            poster = (ImageView) adView.findViewById(R.id.img_poster);
            name = (TextView) adView.findViewById(R.id.text_title);
            desc = (TextView) adView.findViewById(R.id.text_desc);
            download = (Button) adView.findViewById(R.id.btn_download);
            container = (NativeAdContainer) adView.findViewById(R.id.native_ad_container);

            // Used only to load the logo image by its URL.
            logoAQ = new AQuery(adView);
        }
    }


    /**
     * Holds the SDK ad data together with the root view that bindView assigns, and getAdVideoView
     * returns null until that assignment.
     */
    @SuppressWarnings("ALL")
    public class AdItemData extends IBaseAd {
        NativeUnifiedADData ad;
        View view;

        public AdItemData(NativeUnifiedADData ad) {
            this.ad = ad;
        }

        @Override
        public VideoAdManagerProvider.emAdType getAdType() {
            return VideoAdManagerProvider.emAdType.Ad_Ylh;
        }

        @Override
        public View getAdVideoView() {
            return view;
        }

        /**
         * Call this only after bindView has set view. It hides the view first and then releases
         * the SDK data.
         */
        @Override
        public void destroy() {
            view.setVisibility(View.GONE);
            ad.destroy();
        }

        /**
         * Playback is left to the SDK media view, so both this method and pauseVodeo only log.
         */
        @Override
        public void resumeVideo() {
            Log.e("YlhAdAdProvider", "YlhAdAdProvider, resumeVideo");
        }

        @Override
        public void pauseVodeo() {
            Log.e("YlhAdAdProvider", "YlhAdAdProvider, pauseVodeo");
        }
    }


    /**
     * Created once in the constructor and reused for every request.
     */
    private NativeUnifiedAD mAdManager;

    /**
     * Wires data, listeners and media for one ad. The item is not added to the list here; that
     * happens in onVideoLoaded.
     */
    private void bindView(final AdItemData item) {

        // Each call gets its own holder. When the icon URL is empty, the logo falls back to the
        // main image URL.
        final ItemHolder holder = getView();

        ((AQuery) holder.logoAQ.id(R.id.img_logo)).image(TextUtils.isEmpty(item.ad.getIconUrl()) ? item.ad.getImgUrl() : item.ad.getIconUrl(), false, true);
        holder.name.setText(item.ad.getTitle());
        holder.desc.setText(item.ad.getDesc());
        // The media view takes the poster's place. The info panel is made transparent and stays
        // hidden until onVideoStart shows it.
        holder.poster.setVisibility(View.INVISIBLE);
        holder.mediaView.setVisibility(View.VISIBLE);
        holder.adInfoContainer.setBackgroundColor(Color.parseColor("#00000000"));
        holder.adInfoContainer.setVisibility(View.GONE);

        // No view is registered as clickable. The download button is passed as a custom view, and
        // its label is set before binding.
        ArrayList<View> clickableViews = new ArrayList<View>();
        List<View> customViews = new ArrayList<>();
        customViews.add(holder.download);
        updateAdAction(holder.download, item.ad);
        item.ad.bindAdToView(mContext, holder.container, null, clickableViews, customViews);
        item.ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                MyLog.d(TAG, "video, onADExposed!");
            }

            @Override
            public void onADClicked() {
                MyLog.d("YlhAdAdProvider", "video, onAdClicked!");

                YwEventLog.w(mContext, getEventLogId(), adChannelData, "click");

                if (AdvertCoreManager.mVendorWidget != null) {
                    AdvertCoreManager.mVendorWidget.showScreenLockPIN();
                }
            }

            // Clears the pending flag so that loadExpressDrawNativeAd can run again, then retries
            // while again is above zero, taking one off each time. For example, again = 2 allows
            // two more requests.
            @Override
            public void onADError(AdError adError) {
                MyLog.d("YlhAdAdProvider", "video, onADError!  adError=" + adError.getErrorMsg() + " getErrorCode=" + adError.getErrorCode());
                synchronized (YlhAdAdProvider_AD_REQ_LOCK) {
                    adReqDoing = 0;
                }
                if (again > 0) {
                    again--;
                    loadExpressDrawNativeAd();
                }
            }

            // Keeps the button label in step with the app's download state.
            @Override
            public void onADStatusChanged() {
                updateAdAction(holder.download, item.ad);
                MyLog.d("YlhAdAdProvider", "video, onADStatusChanged!");
            }
        });
        // Set before the media is bound, so the item already has its view when onVideoLoaded adds
        // it to the list.
        item.view = holder.adView;
        item.ad.bindMediaView(holder.mediaView, getVideoOption(), new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                MyLog.d("YlhAdAdProvider", "video, onVideoInit! " + item.ad);
            }

            @Override
            public void onVideoLoading() {
                MyLog.d("YlhAdAdProvider", "video, onVideoLoading! " + item.ad);
            }

            // The show event is recorded when the video is ready, not when the ad is exposed.
            @Override
            public void onVideoReady() {
                MyLog.d("YlhAdAdProvider", "video, onVideoReady! " + item.ad);

                YwEventLog.w(mContext, getEventLogId(), adChannelData, "show");

            }

            // This is the only place where the item is added through addVideoData, so an ad whose
            // video never loads is not added.
            @Override
            public void onVideoLoaded(int i) {
                MyLog.d("YlhAdAdProvider", "video, onVideoLoaded! " + item.ad + "  i=" + i);
                addVideoData(item);
            }

            @Override
            public void onVideoStart() {
                // The info panel appears only once playback starts.
                holder.adInfoContainer.setVisibility(View.VISIBLE);
                MyLog.d("YlhAdAdProvider", "video, onVideoStart! " + item.ad);
            }

            @Override
            public void onVideoPause() {
                MyLog.d("YlhAdAdProvider", "video, onVideoPause! " + item.ad);
            }

            @Override
            public void onVideoResume() {
                MyLog.d("YlhAdAdProvider", "video, onVideoResume! " + item.ad);
            }

            @Override
            public void onVideoCompleted() {
                MyLog.d("YlhAdAdProvider", "video, onVideoCompleted! " + item.ad);

                YwEventLog.w(mContext, getEventLogId(), adChannelData, "playEnd");

            }

            @Override
            public void onVideoError(AdError adError) {
                MyLog.d("YlhAdAdProvider", "video, onVideoError! " + item.ad + "  error:" + adError.getErrorMsg());
                // Posts a string prefixed with error_ to the default EventBus, where any
                // subscriber can receive it.
                EventBus.getDefault().post("error_" + "video error:" + adError.getErrorMsg());
            }

            @Override
            public void onVideoStop() {
                MyLog.d("YlhAdAdProvider", "video, onVideoStop! " + item.ad);
            }

            @Override
            public void onVideoClicked() {
                MyLog.d("YlhAdAdProvider", "video, onVideoClicked! " + item.ad);
            }
        });
    }

    /**
     * Turns the progress bar on, turns the detail page and user control off, and plays
     * automatically with sound. A fresh option object is built for every bind.
     */
    private VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);
        builder.setAutoPlayMuted(false);
        return builder.build();
    }

    /**
     * Receives the SDK's results. Each ad in the list is bound right away, and the pending flag is
     * cleared only after all of them are bound.
     */
    private NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            MyLog.d(TAG, "video, onADLoaded! size=" + list.size());
            for (NativeUnifiedADData ad : list) {
                AdItemData item = new AdItemData(ad);
                bindView(item);
            }
            synchronized (YlhAdAdProvider_AD_REQ_LOCK) {
                adReqDoing = 0;
            }
        }

        // Clears the pending flag so that the next call can request again, and does not retry.
        @Override
        public void onNoAD(AdError adError) {
            synchronized (YlhAdAdProvider_AD_REQ_LOCK) {
                adReqDoing = 0;
            }
            MyLog.d(TAG, "video, onADError! getErrorMsg="+adError.getErrorMsg());
        }
    };

    /**
     * The flag is checked and set under one lock, so at most one request is pending at a time, and
     * a call made during a pending request returns at once. The flag stays 1 until a listener
     * callback clears it.
     */
    @Override
    public void loadExpressDrawNativeAd() {

        MyLog.d("YlhAdAdProvider", "video, ylh_loadExpressDrawNativeAd()  start");

        synchronized (YlhAdAdProvider_AD_REQ_LOCK) {
            if (1 == adReqDoing) {
                MyLog.d("YlhAdAdProvider", "video, ylh_loadExpressDrawNativeAd() -end , adReqDoing = " + (int) adReqDoing);
                return;
            }
            adReqDoing = 1;
        }

        MyLog.d("YlhAdAdProvider", "video, ylh_loadExpressDrawNativeAd() -b2 ,  adDataList.size() = " + getDataListCount());

        // 这里只加载一条
        mAdManager.loadData(1);

        MyLog.d("YlhAdAdProvider", "ylh_loadExpressDrawNativeAd  loadData  end");
    }

    /**
     * 根据是否是下载类广告，以及下载状态，更新 Button 上的文案
     *
     * @param btn 原生广告中的下载按钮
     * @param ad  数据对象
     */
    public static void updateAdAction(Button btn, NativeUnifiedADData ad) {
        // Non-app ads always show the browse label. App ads map the SDK status to a label: for
        // example, status 4 with progress 37 shows 37%, and a status not listed, such as 32, falls
        // back to the browse label.
        if (!ad.isAppAd()) {
            btn.setText("浏览");
            return;
        }
        switch (ad.getAppStatus()) {
            case 0:
                btn.setText("下载");
                break;
            case 1:
                btn.setText("启动");
                break;
            case 2:
                btn.setText("更新");
                break;
            case 4:
                btn.setText(ad.getProgress() + "%");
                break;
            case 8:
                btn.setText("安装");
                break;
            case 16:
                btn.setText("下载失败，重新下载");
                break;
            default:
                btn.setText("浏览");
                break;
        }
    }

    private ItemHolder getView() {
        // Inflated with no parent, so the view stays detached until some container adds item.view.
        View adView = LayoutInflater.from(mContext).inflate(R.layout.activity_native_unified_ad_full_screen, null, false);

        return new ItemHolder(adView);
    }
}
