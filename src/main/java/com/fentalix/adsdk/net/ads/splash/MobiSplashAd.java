/*
 * Shows one splash ad from a server AdInfo2 entry. setMobiSplashListener triggers render, which
 * inflates the layout and starts loading the first image with this object as the loader's
 * listener. When onComplete fires, the view counts as rendered, an impression is reported, and a
 * main-thread Handler counts down once per second until it raises the time-over event. Touch,
 * skip, timeout and download events pass through InternalSplashAdListener, which forwards them to
 * the caller's MobiSplashListener and reports the matching tracking URLs. destroy drops pending
 * countdown messages and nulls the handler, which ends the countdown.
 */
package com.fentalix.adsdk.net.ads.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.adsdk.R;
import com.fentalix.adsdk.ads.splash.MobiSplashListener;
import com.fentalix.adsdk.ads.splash.SplashAd;

import app.ads.util.AdClickHandler;
import app.ads.util.AdLog;
import app.ads.util2.AdUtils;
import app.ads.util2.BitmapLoader;
import download.install.DownloadCallback;
import ad.api.AdApi;
import ad.api.model.AdInfo2;

import java.util.ArrayList;
import java.util.List;

public class MobiSplashAd implements SplashAd, BitmapLoader.BitmapLoadListener, View.OnClickListener, View.OnTouchListener {


    public Context context;
    public View splashView;

    public TextView tvSkip;
    public TextView tvTime;

    public InternalSplashAdListener listener;
    public MobiSplashListener mobiSplashListener;
    /**
     * Set only in onComplete, and getSplashView hands out the view only after that.
     */
    public boolean isRender;
    public AdInfo2 serverData;
    public Handler mHandler;

    /**
     * Touch coordinates from the last press on the image, sent with the click report and then
     * reset to -999.
     */
    public float downX;
    public float downY;
    public float upX;
    public float upY;


    public MobiSplashAd(Context ctx, AdInfo2 data) {
        context = ctx;
        this.listener = new InternalSplashAdListener();
        this.serverData = data;
        // Countdown on the main looper: message 0 shows arg1 and schedules the next tick one
        // second later with arg1 decremented, and after the tick that shows 0 it schedules message
        // 1. Starting from onComplete's arg1 of 4, the label reads 4, 3, 2, 1, 0 at one-second
        // steps. Message 1 arrives a second after 0, disables skip and fires onAdTimeOver.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    AdLog.logError("handleMessage()======");
                    int time = msg.arg1;
                    tvTime.setText(time + "");
                    Message message = Message.obtain();
                    // The 0 tick still schedules a message, with what 1 and arg1 -1, so the
                    // timeout comes one interval after 0 is shown.
                    if (time == 0) {
                        message.what = 1;
                    } else {
                        message.what = 0;
                    }
                    message.arg1 = --time;
                    mHandler.sendMessageDelayed(message, 1000);
                } else if (msg.what == 1) {
                    tvSkip.setEnabled(false);
                    if(listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        };
    }

    @Override
    public void destroy() {
        // Removing all messages stops a running countdown, and with mHandler null a later
        // onComplete does nothing.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * Returns the inflated view only once the image has loaded. Otherwise it reports an error with
     * an empty code through the internal listener and returns null, so callers must wait for the
     * show event.
     */
    public View getSplashView() {
        if (splashView != null && isRender) {
            return splashView;
        }
        if (listener != null) {
            this.listener.onError("", "渲染失败");
        }
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reached after the image loads, since render passes this object to the loader. The mHandler
     * check means an ad destroyed before the load finishes neither shows nor reports. The first
     * tick, one second later, replaces the "5" set in render with 4.
     */
    @Override
    public void onComplete() {
        if (listener != null && mHandler != null) {
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = 4;
            mHandler.sendMessageDelayed(message, 1000);
            isRender = true;
            listener.onAdShow();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Only touches on the ad image are tracked. Returning true consumes every event, so the
        // press sequence goes on to reach ACTION_UP.
        if (id == R.id.iv_splash_image) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    upY = event.getY();

                    // The click report reads the coordinate fields synchronously inside
                    // onAdClicked, so the reset below only clears them for the next press.
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    downX = -999.0F;
                    downY = -999.0F;
                    upX = -999.0F;
                    upY = -999.0F;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Any exception, such as an empty image list for get(0), is logged and swallowed. If it stops
     * the image load, onComplete never runs and getSplashView returns null.
     */
    public void render(AdInfo2 data) {
        try {
            AdLog.logError("render()======");
            serverData = data;
            if (context != null) {
                splashView = LayoutInflater.from(context).inflate(AdUtils.getLayoutId(context, "mobi_splash_ad_layout"), null);
                ImageView ivAdSplash = splashView.findViewById(AdUtils.getResourceId(context, "iv_splash_image"));
                BitmapLoader loader = BitmapLoader.newInstance();
                loader.url = serverData.images.get(0).url;
                loader.load(ivAdSplash, this);
                List<View> views = new ArrayList<>();
                views.add(splashView);
                ivAdSplash.setOnTouchListener(MobiSplashAd.this);
                tvSkip = splashView.findViewById(AdUtils.getResourceId(context, "tv_skip"));
                tvTime = splashView.findViewById(AdUtils.getResourceId(context, "tv_time"));
                tvTime.setText("5");
                tvSkip.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });
            }
        } catch (Exception e) {
            AdLog.logError("render()=====e=" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Rendering starts only here, so the ad must be given its listener before getSplashView can
     * succeed.
     */
    public void setMobiSplashListener(MobiSplashListener mobiSplashListener) {
        this.mobiSplashListener = mobiSplashListener;
        //调用方开始获取数据。直接渲染
        render(serverData);
    }

    /**
     * Bridges internal events to the caller's MobiSplashListener and to AdApi tracking. Every
     * report passes -1 coordinates except the click, which sends the recorded touch points.
     */
    public class InternalSplashAdListener implements MobiSplashListener, DownloadCallback {
        public boolean isAdClosed = false;
        public AdClickHandler adClickUtils;

        public InternalSplashAdListener() {
            // AdClickHandler receives this instance, which also implements DownloadCallback.
            adClickUtils = new AdClickHandler(this);
        }


        @Override
        public void onAdClicked() {
            if (mobiSplashListener != null) {
                mobiSplashListener.onAdClicked();
            }
            if (serverData != null) {
                // The ad's ctype selects the action AdClickHandler takes for the click.
                adClickUtils.handleAction(serverData.ctype, serverData);
                AdApi.reportClick(serverData.clickTracks, downX, downY, upX, upY);
            }
        }

        @Override
        public void onAdShow() {
            if (mobiSplashListener != null) {
                mobiSplashListener.onAdShow();
            }
            if (serverData != null) {
                AdApi.reportClick(serverData.impTracks, -1.0F, -1.0F, -1.0F, -1.0F);
            }
        }

        @Override
        public void onAdSkip() {
            if (mobiSplashListener != null) {
                mobiSplashListener.onAdSkip();
            }
            // Skip and timeout both end with the outer destroy, which stops any pending countdown
            // messages.
            destroy();
        }


        @Override
        public void onAdTimeOver() {
            if (mobiSplashListener != null) {
                mobiSplashListener.onAdTimeOver();
            }
            destroy();
        }

        @Override
        public void onDownloadFinished(String s, Uri uri) {
            AdUtils.installApk(context, uri);
            if (serverData != null) {
                AdApi.reportClick(serverData.finishDownloadTracks, -1.0F, -1.0F, -1.0F, -1.0F);
            }
        }

        @Override
        public void onDownloadStart() {
            if (serverData != null) {
                AdApi.reportClick(serverData.startDownloadTracks, -1.0F, -1.0F, -1.0F, -1.0F);
            }
        }

        @Override
        public void onError(String s, String s1) {
            if (mobiSplashListener != null) {
                mobiSplashListener.onError(s, s1);
            }
        }

        @Override
        public void onInstallStart() {
            if (serverData != null) {
                AdApi.reportClick(serverData.startInstallTracks, -1.0F, -1.0F, -1.0F, -1.0F);
            }
        }

        @Override
        public void onInstalled(String s) {
            if (serverData != null) {
                AdApi.reportClick(serverData.finishInstallTracks, -1.0F, -1.0F, -1.0F, -1.0F);
            }
        }
    }

}
