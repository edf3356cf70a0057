// Stand-in for the Kuaishou (kwad) ad SDK (not served): KsDrawAd, a full-screen video feed ad built from the KsScene.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class KsDrawAd {
    /** Play time of the stand-in's video creative. */
    static final long VIDEO_MS = 15000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String title;
    private FrameLayout drawView;
    private AdInteractionListener listener;
    private boolean shown, started, playing, completed;
    private final Runnable videoEnd = () -> {
        playing = false;
        completed = true;
        if (listener != null) listener.onVideoPlayEnd();
    };

    KsDrawAd(String title) {
        this.title = title;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /** One view per ad: on screen it is shown once and its video plays, off screen it pauses. */
    public View getDrawView(Context context) {
        if (drawView != null) return drawView;
        drawView = new FrameLayout(context);
        drawView.addView(KsAdSDK.label(context, title), new FrameLayout.LayoutParams(-1, -1));
        drawView.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (playing || completed) return;
                if (!shown && listener != null) listener.onAdShow();
                shown = true;
                if (listener != null) {
                    if (started) listener.onVideoPlayResume(); else listener.onVideoPlayStart();
                }
                started = playing = true;
                main.postDelayed(videoEnd, VIDEO_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (!playing) return;
                playing = false;
                main.removeCallbacks(videoEnd);
                if (listener != null) listener.onVideoPlayPause();
            }
        });
        return drawView;
    }
}
