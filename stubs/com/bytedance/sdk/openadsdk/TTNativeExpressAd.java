// Stand-in for the Pangle/CSJ ad SDK (not served): TTNativeExpressAd, a template ad whose view shows the ad built from the AdSlot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    /** Play time of the stand-in's video creative. */
    static final long VIDEO_MS = 15000;
    /** Interaction type of the stand-in's ads: open a landing page (no app download). */
    private static final int INTERACTION_LANDING_PAGE = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdSlot slot;
    private final String title;
    private final FrameLayout view;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;
    private boolean canInterruptVideoPlay, shown, started, playing, completed;
    private int slideIntervalTime;
    private final Runnable videoEnd = () -> {
        playing = false;
        completed = true;
        if (videoListener != null) videoListener.onVideoAdComplete();
    };

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        this.slot = slot;
        title = TTAdNative.title(slot, index);
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(TTAdNative.px(context, slot.expressWidth, true),
                TTAdNative.px(context, slot.expressHeight, false)));
        view.setOnClickListener(v -> {
            if (interactionListener != null) interactionListener.onAdClicked(v, getInteractionType());
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                play();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!playing) return;
                playing = false;
                main.removeCallbacks(videoEnd);
                if (videoListener != null) videoListener.onVideoAdPaused();
            }
        });
    }

    /** A rendered view on screen counts as shown once, and its video plays (again) until it leaves the screen. */
    private void play() {
        if (view.getChildCount() == 0 || !view.isAttachedToWindow() || playing || completed) return;
        if (!shown) {
            shown = true;
            if (interactionListener != null) interactionListener.onAdShow(view, getInteractionType());
        }
        if (videoListener != null) {
            if (started) videoListener.onVideoAdContinuePlay(); else videoListener.onVideoAdStartPlay();
        }
        started = playing = true;
        main.postDelayed(videoEnd, VIDEO_MS);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    /** Puts the creative into the express view, then reports onRenderSuccess with the accepted size. */
    public void render() {
        main.post(() -> {
            if (view.getChildCount() == 0) {
                view.addView(TTAdNative.label(view.getContext(), title), new FrameLayout.LayoutParams(-1, -1));
            }
            if (videoListener != null) videoListener.onVideoLoad();
            if (interactionListener != null) interactionListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            play();
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_LANDING_PAGE;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    /** Carousel interval of a multi-creative banner; the stand-in's ads have one creative. */
    public void setSlideIntervalTime(int intervalMs) {
        slideIntervalTime = intervalMs;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        playing = false;
        interactionListener = null;
        videoListener = null;
        downloadListener = null;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
