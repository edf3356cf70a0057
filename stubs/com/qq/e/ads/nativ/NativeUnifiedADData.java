// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): NativeUnifiedADData, a self-rendered video ad built from the position id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    /** Play time of the stand-in's video creative. */
    private static final int VIDEO_MS = 15000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId, title;
    private final boolean autoPlay;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean exposed, ready, started, playing, completed;
    private final Runnable videoEnd = () -> {
        playing = false;
        completed = true;
        if (mediaListener != null) mediaListener.onVideoCompleted();
    };

    NativeUnifiedADData(String posId, String title, boolean autoPlay) {
        this.posId = posId;
        this.title = title;
        this.autoPlay = autoPlay;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "广告位 " + posId;
    }

    /** The stand-in's ads carry no image: empty icon and image URLs. */
    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    /** The stand-in's ads open a web page; no app is downloaded. */
    public boolean isAppAd() {
        return false;
    }

    /** APP_STATUS_NO_INSTALLED; only app ads change it. */
    public int getAppStatus() {
        return 0;
    }

    /** Download progress in percent; nothing is downloaded. */
    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Puts the 广告 mark into the container, makes the given views clickable and reports exposure once the container is on screen. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> customClickableViews) {
        TextView logo = new TextView(context);
        logo.setText("广告");
        container.addView(logo, logoParams != null ? logoParams : new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        View.OnClickListener click = v -> { if (eventListener != null) eventListener.onADClicked(); };
        container.setOnClickListener(click);
        if (clickableViews != null) for (View v : clickableViews) v.setOnClickListener(click);
        if (customClickableViews != null) for (View v : customClickableViews) v.setOnClickListener(click);
        container.post(() -> {
            if (exposed || eventListener == null) return;
            exposed = true;
            eventListener.onADExposed();
        });
    }

    /**
     * Puts the video into the media view: init, loading, loaded and ready are reported at once; on screen the
     * video starts (unless the play policy is manual: then on a tap), pauses off screen and completes after its play time.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        TextView video = new TextView(mediaView.getContext());
        video.setText(title);
        video.setGravity(Gravity.CENTER);
        mediaView.removeAllViews();
        mediaView.addView(video, new FrameLayout.LayoutParams(-1, -1));
        video.setOnClickListener(v -> {
            if (mediaListener != null) mediaListener.onVideoClicked();
            if (ready && !playing) play();
        });
        mediaView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoPlay && ready) main.post(NativeUnifiedADData.this::play);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!playing) return;
                playing = false;
                main.removeCallbacks(videoEnd);
                if (mediaListener != null) mediaListener.onVideoPause();
            }
        });
        main.post(() -> {
            if (mediaListener == null) return;
            mediaListener.onVideoInit();
            mediaListener.onVideoLoading();
            mediaListener.onVideoLoaded(VIDEO_MS);
            mediaListener.onVideoReady();
            ready = true;
            if (autoPlay && mediaView.isAttachedToWindow()) play();
        });
    }

    private void play() {
        if (playing || completed) return;
        if (mediaListener != null) {
            if (started) mediaListener.onVideoResume(); else mediaListener.onVideoStart();
        }
        started = playing = true;
        main.postDelayed(videoEnd, VIDEO_MS);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (playing && mediaListener != null) mediaListener.onVideoStop();
        playing = false;
        eventListener = null;
        mediaListener = null;
    }
}
