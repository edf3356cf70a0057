/*
 * Turns one server ad description (AdInfo2) into an Android view and relays that view's lifecycle
 * to an outside MobiNativeExpressAd listener. render picks a layout by style, sizes it from
 * slotType and slotCount, starts the image loads with this object as their callback, wires touch
 * handling and then fires onAdShow. The first finished load reports onRenderSuccess and hands the
 * view to a NativeAdBinder, whose checker onPause and onResume later stop and restart.
 * InternalNativeExpressAdListener sits between these steps and the outside listener, forwarding
 * each event and posting the matching tracking URLs through AdApi.reportClick. Touch coordinates
 * live in shared fields that the touch handlers write and the click report reads.
 */
package com.fentalix.adsdk.net.ads.nativead;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.adsdk.ads.nativeexpress.MobiNativeExpressAd;
import com.fentalix.adsdk.widget.GifImageView;

import ad.api.AdApi;
import ad.api.model.AdInfo2;
import download.install.DownloadCallback;
import app.ads.impression.NativeAdBinder;
import app.ads.impression.ViewImpressionChecker;
import app.ads.util.AdClickHandler;
import app.ads.util.AdLog;
import app.ads.util2.AdUtils;
import app.ads.util2.BitmapLoader;
import app.ads.util2.GifLoader;
import ad.common.text.log.LogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements both loader callback interfaces, so BitmapLoader and GifLoader call back into this
 * same object when render passes it as the listener.
 */
public class MobiNativeExpressAD implements BitmapLoader.BitmapLoadListener, GifLoader.GifLoadListener {
    public Context mContext;
    /**
     * Last touch position on the ad image or view: 0 until the first touch, written on DOWN and
     * UP, read by InternalNativeExpressAdListener.onAdClicked for the click report, and then reset
     * to -999.
     */
    public float downX, upX, downY, upY;
    /**
     * Source of everything render uses: the image list, style, slot sizes in dp, title, click type
     * and every tracking URL list.
     */
    public AdInfo2 serverData;

    public MobiNativeExpressAD(Context context, AdInfo2 serverData) {
        mContext = context;
        this.serverData = serverData;
        // The relay is created here, so render always has something to call; it forwards to
        // mobiNativeExpressAdListenner, which stays null until setMobiNativeExpressAdListenner
        // runs.
        nativeExpressAdListener = new InternalNativeExpressAdListener();
    }
    /**
     * Built by render; it stays null before render and when the style matches no known layout.
     */
    public View expressView;
    /**
     * Requested size in pixels, converted from slotType (width) and slotCount (height); 0 means
     * not set, and the layout then uses MATCH_PARENT width or WRAP_CONTENT height.
     */
    public int adViewRequireWidth, adViewRequireHeight;
    public MobiNativeExpressAd mobiNativeExpressAdListenner;
    public InternalNativeExpressAdListener nativeExpressAdListener;
    /**
     * Created lazily by the first image completion, so onPause and onResume do nothing until an
     * image has loaded.
     */
    public NativeAdBinder usNativeAd;
    /**
     * One gate shared by both completion callbacks and never reset, so success is reported at most
     * once per instance, even when three bitmap loads finish or render runs again.
     */
    public AtomicBoolean loadImgSuccess = new AtomicBoolean();
    @Override
    public void onComplete() {
        // Only the first completion gets past this; for the three-image style the second and third
        // loader callbacks return here without doing anything.
        if (loadImgSuccess.compareAndSet(false, true)) {
            if (nativeExpressAdListener != null) {
                AdLog.logError("NativeExpressAd onAdShow()");
                nativeExpressAdListener.onRenderSuccess(getExpressAdView());
            }

            if (expressView != null) {
                //埋点
                if (usNativeAd == null) {
                    usNativeAd = new NativeAdBinder();
                }
                // The impression callback does nothing; the impression tracking URLs were already
                // posted by onAdShow at the end of render.
                usNativeAd.listener = new NativeAdBinder.ImpressionListener() {
                    @Override
                    public void impression() {

                    }
                };
                // Gives the view to the binder, whose checker is the one that onPause and onResume
                // control.
                usNativeAd.registerView(expressView);
            }
        }
    }

    @Override
    public void onLoadGifComplete() {
        // Same gate as onComplete, so a GIF completion and a static-image completion cannot both
        // report success; unlike onComplete, this path leaves the binder's listener unset.
        if (loadImgSuccess.compareAndSet(false, true)) {
            if (nativeExpressAdListener != null) {
                nativeExpressAdListener.onRenderSuccess(getExpressAdView());
            }

            if (expressView != null) {
                //埋点
                if (usNativeAd == null) {
                    usNativeAd = new NativeAdBinder();
                }
                usNativeAd.registerView(expressView);
            }
        }
    }

    /**
     * Clearing mContext makes any later render return at its first check without calling either
     * render callback.
     */
    public void destroy() {
        if (mContext != null) {
            mContext = null;
        }
        if (usNativeAd != null) {
            usNativeAd.destroy();
        }
    }

    /**
     * Acts only once the binder's checker holds a view. It marks the checker stopped and cancels
     * its pending retry.
     */
    public void onPause() {
        if (usNativeAd != null) {
            ViewImpressionChecker checker = usNativeAd.checker;
            if (checker != null && checker.viewRef != null) {
                checker.stopped = true;
                checker.cancelRetry();
            }
        }
    }

    /**
     * Clears the stopped flag and reschedules checking only while no impression has been recorded,
     * so an impression already counted is not checked again.
     */
    public void onResume() {
        if (usNativeAd != null) {
            ViewImpressionChecker checker = usNativeAd.checker;
            if (checker != null && checker.viewRef != null) {
                checker.stopped = false;
                if (!checker.impressed) {
                    checker.scheduleRetry();
                }
            }
        }
    }

    /**
     * Returns the view built by render, or null when render has not run or failed before
     * inflating.
     */
    public View getExpressAdView() {
        if (expressView != null) {
            return expressView;
        }
        return null;
    }

    /**
     * Every path ends in exactly one of onRenderFail or onAdShow, except the early return on a
     * null context. onRenderSuccess comes later from the image callbacks.
     */
    public void render() {
        AdLog.logError("NativeExpressAd render()");
        try {
            // A destroyed instance returns quietly here, with no fail callback.
            if (mContext == null) {
                return;
            }
            // An ad without at least one image fails at once, because each layout below reads
            // images.get(0) or needs three images.
            if (serverData == null || serverData.images == null || serverData
                .images.size() <= 0) {
                if (nativeExpressAdListener != null) {
                    nativeExpressAdListener
                        .onRenderFail();
                }
                return;
            }

            // A value of 0 or less skips the conversion and leaves the field at 0. For example,
            // slotType 0 with slotCount 100 gives MATCH_PARENT width and the pixel value of 100 dp
            // as height.
            if (serverData.slotType > 0) {
                adViewRequireWidth =
                    AdUtils.dpToPx(mContext,
                        serverData.slotType);
            }
            if (serverData.slotCount > 0) {
                adViewRequireHeight =
                    AdUtils.dpToPx(mContext,
                        serverData.slotCount);
            }

            //图片+广告标题
            if (serverData.style == 10201) {
                // Style 10201: one image (static or GIF) with the title, in its own layout.
                expressView = LayoutInflater.from(mContext).inflate(AdUtils
                    .getLayoutId(mContext, "mobi_native_express_ad_txt_img_layout"), null);
                ViewGroup.LayoutParams expLp = expressView.getLayoutParams();
                // Inflating with a null parent normally leaves the view without layout params, so
                // this branch builds LinearLayout params. Width 0 and height 300 px give
                // MATCH_PARENT x 300.
                if (expLp == null) {
                    expLp =
                        new LinearLayout.LayoutParams(adViewRequireWidth > 0 ?
                            adViewRequireWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                            adViewRequireHeight > 0 ? adViewRequireHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    expLp.width =
                        adViewRequireWidth > 0 ? adViewRequireWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                    expLp.height =
                        adViewRequireHeight > 0 ? adViewRequireHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                expressView.setLayoutParams(expLp);

                // Only the first image is used. Its URL decides whether the static ImageView or
                // the GifImageView is shown and loaded; the other view keeps its inflated
                // visibility.
                String url = serverData.images.get(0).url;
                boolean isGif = AdUtils.isGifUrl(url);
                if (!isGif) {
                    //加载静图
                    AdLog.logError("静图======");
                    ImageView imageView = expressView.findViewById(AdUtils
                        .getResourceId(mContext, "iv_native_express_image"));
                    imageView.setVisibility(View.VISIBLE);
                    BitmapLoader bitmapLoader = BitmapLoader.newInstance();
                    bitmapLoader.url = url;
                    // Completion arrives at onComplete on this object, which reports render
                    // success.
                    bitmapLoader.load(imageView, this);

                    List<View> mClickViews = new ArrayList<View>();
                    mClickViews.add(expressView);
                    // Only the image takes touches here, not the whole ad view. Returning true
                    // consumes every event, and any UP counts as a click whatever the distance
                    // moved.
                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getX();
                                    downY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (nativeExpressAdListener != null) {
                                        // Called before the reset below, so the click report reads
                                        // this gesture's real DOWN and UP coordinates.
                                        nativeExpressAdListener.onAdClicked();
                                    }
                                    // Reset after the report, so the next click report cannot
                                    // reuse this gesture's values.
                                    downX = -999;
                                    downY = -999;
                                    upX = -999;
                                    upY = -999;
                                    break;
                            }
                            return true;
                        }
                    });
                } else {
                    //加载GIF
                    GifImageView gifImageView =
                        expressView.findViewById(AdUtils.getResourceId(mContext,
                            "gif_native_express_image"));
                    gifImageView.setVisibility(View.VISIBLE);
                    GifLoader gifLoader = GifLoader.newInstance();
                    gifLoader.url = url;
                    // GIF completion arrives at onLoadGifComplete instead of onComplete; both pass
                    // the same success gate.
                    gifLoader.load(gifImageView, this);

                    List<View> mClickViews = new ArrayList<View>();
                    mClickViews.add(expressView);
                    gifImageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getX();
                                    downY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (nativeExpressAdListener != null) {
                                        nativeExpressAdListener.onAdClicked();
                                    }
                                    downX = -999;
                                    downY = -999;
                                    upX = -999;
                                    upY = -999;
                                    break;
                            }
                            return true;
                        }
                    });
                }
                TextView textView =
                    expressView.findViewById(AdUtils.getResourceId(mContext, "tv_native_express_txt"));
                // A null or empty title hides the text view instead of showing an empty line.
                if (TextUtils.isEmpty(serverData.title)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(serverData.title);
                }
                AdLog.logError("广告标题======" + serverData.title);
            } else if (serverData.style == 10211) {
                //模板三图: 图片+图片+图片+文字描述
                expressView = LayoutInflater.from(mContext).inflate(AdUtils
                    .getLayoutId(mContext, "mobi_native_express_ad_three_img_layout"), null);
                ViewGroup.LayoutParams expLp = expressView.getLayoutParams();
                if (expLp == null) {
                    expLp =
                        new LinearLayout.LayoutParams(adViewRequireWidth > 0 ?
                            adViewRequireWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                            adViewRequireHeight > 0 ? adViewRequireHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    expLp.width =
                        adViewRequireWidth > 0 ? adViewRequireWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                    expLp.height =
                        adViewRequireHeight > 0 ? adViewRequireHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                expressView.setLayoutParams(expLp);

                TextView textView =
                    expressView.findViewById(AdUtils.getResourceId(mContext, "tv_native_express_txt"));
                if (TextUtils.isEmpty(serverData.title)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(serverData.title);
                }

                ImageView imageView1 =
                    expressView.findViewById(AdUtils.getResourceId(mContext, "iv_native_express_image1"));
                ImageView imageView2 =
                    expressView.findViewById(AdUtils.getResourceId(mContext, "iv_native_express_image2"));
                ImageView imageView3 =
                    expressView.findViewById(AdUtils.getResourceId(mContext, "iv_native_express_image3"));
                // With fewer than three images, no load starts at all, so onRenderFail is reported
                // instead and the show event is not sent.
                if (serverData.images.size() >= 3) {
                    String url1 = serverData.images.get(0).url;
                    BitmapLoader bitmapLoader1 = BitmapLoader.newInstance();
                    bitmapLoader1.url = url1;
                    // All three loaders call onComplete on this object. Because of the gate,
                    // success is reported when the first image finishes, possibly while the other
                    // two are still loading.
                    bitmapLoader1.load(imageView1, this);
                    String url2 = serverData.images.get(1).url;
                    BitmapLoader bitmapLoader2 = BitmapLoader.newInstance();
                    bitmapLoader2.url = url2;
                    bitmapLoader2.load(imageView2, this);
                    String url3 = serverData.images.get(2).url;
                    BitmapLoader bitmapLoader3 = BitmapLoader.newInstance();
                    bitmapLoader3.url = url3;
                    bitmapLoader3.load(imageView3, this);
                } else {
                    if (nativeExpressAdListener != null) {
                        nativeExpressAdListener.onRenderFail();
                    }
                    return;
                }

                List<View> mClickViews = new ArrayList<View>();
                mClickViews.add(expressView);
                // In this style the whole ad view takes the touches, unlike the single-image
                // styles where only the image does.
                expressView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                upX = event.getX();
                                upY = event.getY();
                                if (nativeExpressAdListener != null) {
                                    nativeExpressAdListener.onAdClicked();
                                }
                                downX = -999;
                                downY = -999;
                                upX = -999;
                                upY = -999;
                                break;
                        }
                        return true;
                    }
                });
            } else if (serverData.style == 10212) {
                //原生模板样式：文字描述+图片
                expressView = LayoutInflater.from(mContext).inflate(AdUtils
                    .getLayoutId(mContext, "mobi_native_express_ad_left_txt_right_img_layout"), null);
                ViewGroup.LayoutParams expLp = expressView.getLayoutParams();
                if (expLp == null) {
                    expLp =
                        new LinearLayout.LayoutParams(adViewRequireWidth > 0 ?
                            adViewRequireWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                            adViewRequireHeight > 0 ? adViewRequireHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    expLp.width =
                        adViewRequireWidth > 0 ? adViewRequireWidth : ViewGroup.LayoutParams.MATCH_PARENT;
                    expLp.height =
                        adViewRequireHeight > 0 ? adViewRequireHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                expressView.setLayoutParams(expLp);

                String url = serverData.images.get(0).url;
                boolean isGif = AdUtils.isGifUrl(url);
                if (!isGif) {
                    //加载静图
                    AdLog.logError("静图======");
                    ImageView imageView = expressView.findViewById(AdUtils
                        .getResourceId(mContext, "iv_native_express_image"));
                    imageView.setVisibility(View.VISIBLE);
                    BitmapLoader bitmapLoader = BitmapLoader.newInstance();
                    bitmapLoader.url = url;
                    bitmapLoader.load(imageView, this);

                    List<View> mClickViews = new ArrayList<View>();
                    mClickViews.add(expressView);
                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getX();
                                    downY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (nativeExpressAdListener != null) {
                                        nativeExpressAdListener.onAdClicked();
                                    }
                                    downX = -999;
                                    downY = -999;
                                    upX = -999;
                                    upY = -999;
                                    break;
                            }
                            return true;
                        }
                    });
                } else {
                    //加载GIF
                    GifImageView gifImageView =
                        expressView.findViewById(AdUtils.getResourceId(mContext,
                            "gif_native_express_image"));
                    gifImageView.setVisibility(View.VISIBLE);
                    GifLoader gifLoader = GifLoader.newInstance();
                    gifLoader.url = url;
                    gifLoader.load(gifImageView, this);

                    List<View> mClickViews = new ArrayList<View>();
                    mClickViews.add(expressView);
                    gifImageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getX();
                                    downY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upX = event.getX();
                                    upY = event.getY();
                                    if (nativeExpressAdListener != null) {
                                        nativeExpressAdListener.onAdClicked();
                                    }
                                    downX = -999;
                                    downY = -999;
                                    upX = -999;
                                    upY = -999;
                                    break;
                            }
                            return true;
                        }
                    });
                }
                TextView textView =
                    expressView.findViewById(AdUtils.getResourceId(mContext, "tv_native_express_txt"));
                if (TextUtils.isEmpty(serverData.title)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(serverData.title);
                }
                AdLog.logError("广告标题======" + serverData.title);
            } else {
                // Any other style value builds nothing and fails; expressView keeps whatever it
                // held before.
                if (nativeExpressAdListener != null) {
                    nativeExpressAdListener.onRenderFail();
                }
                return;
            }

            // This runs right after the views are set up, not after an image loads. A style that
            // matched none of the three values returns above with onRenderFail. The impression
            // trackers therefore fire before onRenderSuccess.
            if (nativeExpressAdListener != null) {
                nativeExpressAdListener.onAdShow();
            }

        } catch (Exception e) {
            // A missing view ID that makes findViewById return null ends here as onRenderFail.
            // Since onAdShow is the last call in the try, an exception thrown by the outside
            // listener's onAdShow also lands here, giving onRenderFail after onAdShow.
            AdLog.logError(LogBuilder.start("NativeExpressAd render(5)====")
                .append(e.getMessage()).toString());
            if (nativeExpressAdListener != null) {
                nativeExpressAdListener.onRenderFail();
            }
        }
    }

    /**
     * Must be called before render. Events fired while this is null are dropped by the relay's
     * null checks, not queued.
     */
    public void setMobiNativeExpressAdListenner(MobiNativeExpressAd mobiNativeExpressAdListenner){
        this.mobiNativeExpressAdListenner=mobiNativeExpressAdListenner;
    }

    /**
     * Relays every ad event to the outside listener and posts tracking URLs. It is also the
     * DownloadCallback whose methods post the download and install tracking lists.
     */
    public class InternalNativeExpressAdListener implements MobiNativeExpressAd, DownloadCallback {
        public AdClickHandler adClickUtils;

        public InternalNativeExpressAdListener() {
            // The handler receives this relay, which is both the ad listener and the
            // DownloadCallback.
            adClickUtils = new AdClickHandler(this);
        }

        @Override
        public void onAdShow() {
            if(mobiNativeExpressAdListenner!=null){
            	mobiNativeExpressAdListenner.onAdShow();
            }
            if (serverData != null) {
                AdApi.reportClick(serverData.impTracks, -1, -1, -1, -1);
            }
        }

        @Override
        public void onAdClicked() {
            if(mobiNativeExpressAdListenner!=null){
            	mobiNativeExpressAdListenner.onAdClicked();
            }
            if (serverData != null) {
                // Runs the click action chosen by ctype before posting clickTracks with the
                // recorded DOWN and UP positions.
                adClickUtils.handleAction(serverData.ctype, serverData);
                AdApi.reportClick(serverData.clickTracks, downX, downY, upX, upY);
            }
        }

        @Override
        public void onRenderSuccess(View view) {
            if(mobiNativeExpressAdListenner!=null){
            	mobiNativeExpressAdListenner.onRenderSuccess(view);
            }
        }

        @Override
        public void onRenderFail() {
            if(mobiNativeExpressAdListenner!=null){
            	mobiNativeExpressAdListenner.onRenderFail();
            }
        }

        @Override
        public void onDownloadStart() {
            if (serverData != null) {
                AdApi.reportClick(serverData.startDownloadTracks, -1, -1, -1, -1);
            }
        }

        @Override
        public void onDownloadFinished(String path, Uri uri) {
            if (serverData != null) {
                AdApi.reportClick(serverData.finishDownloadTracks, -1, -1, -1, -1);
            }
        }

        @Override
        public void onInstallStart() {
            if (serverData != null) {
                AdApi.reportClick(serverData.startInstallTracks, -1, -1, -1, -1);
            }
        }

        @Override
        public void onInstalled(String pkg) {
            if (serverData != null) {
                AdApi.reportClick(serverData.finishInstallTracks, -1, -1, -1, -1);

            }
        }
    }

}
