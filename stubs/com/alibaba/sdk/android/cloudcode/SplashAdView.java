// Stand-in for the Alibaba cloudcode ad SDK (not served): SplashAdView, a splash view that loads an ad built from its AdSlot and counts down.
package com.alibaba.sdk.android.cloudcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAdView extends FrameLayout {
    /** How long the splash ad stays before onTimeOver. */
    private static final long SHOW_MS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private SplashAdInteractListener interactListener;

    public SplashAdView(Activity activity) {
        super(activity);
    }

    public interface SplashAdInteractListener {
        void onShowed();

        void onClicked();

        /** The user skipped the splash. */
        void jump();

        void onTimeOver();

        void onAction(int actionId, int extendId);
    }

    public void setAdSlot(AdSlot slot) {
        adSlot = slot;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdInteractListener(SplashAdInteractListener listener) {
        interactListener = listener;
    }

    /**
     * Answers on the main Looper: loadFail, or loadSuccess and, once on screen, onShowed; after the show time
     * onTimeOver, unless 跳过 was tapped before (jump).
     */
    public void loadAd() {
        main.post(() -> {
            if (AdSlot.failed(adSlot, AdSlotType.SPLASH, loadListener)) return;
            main.removeCallbacksAndMessages(null);
            removeAllViews();
            TextView creative = label(adSlot.title());
            TextView skip = label("跳过");
            addView(creative, new LayoutParams(-1, -1));
            addView(skip, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            Runnable timeOver = () -> { if (interactListener != null) interactListener.onTimeOver(); };
            creative.setOnClickListener(v -> { if (interactListener != null) interactListener.onClicked(); });
            skip.setOnClickListener(v -> {
                main.removeCallbacks(timeOver);
                if (interactListener != null) interactListener.jump();
            });
            if (loadListener != null) loadListener.loadSuccess();
            creative.post(() -> {
                if (interactListener != null) interactListener.onShowed();
                main.postDelayed(timeOver, SHOW_MS);
            });
        });
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
