// Stand-in for the Alibaba cloudcode ad SDK (not served): InterstitialAdLoader, an interstitial built from its AdSlot, shown over the activity.
package com.alibaba.sdk.android.cloudcode;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAdLoader {
    private final Activity activity;
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private AdInteractListener interactListener;
    private boolean ready;
    private View page;

    public InterstitialAdLoader(Activity activity) {
        this.activity = activity;
    }

    public interface AdInteractListener {
        void onShowed();

        void onClicked();

        void onClosed();

        void onAction(int id, int value);
    }

    public void setAdSlot(AdSlot slot) {
        adSlot = slot;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdInteractListener(AdInteractListener listener) {
        interactListener = listener;
    }

    /** Answers on the main Looper: loadFail, or loadSuccess and the ad is ready to show. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdSlot.failed(adSlot, AdSlotType.INTERSTITIAL, loadListener)) return;
            ready = true;
            if (loadListener != null) loadListener.loadSuccess();
        });
    }

    public boolean isReadyToShow() {
        return ready && page == null;
    }

    /** Shows the ready ad over the activity: onShowed, a tap is onClicked, × closes it (onClosed). */
    public void show() {
        if (!isReadyToShow()) return;
        ready = false;
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        TextView body = new TextView(activity);
        body.setText(adSlot.title());
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.WHITE);
        TextView close = new TextView(activity);
        close.setText("×");
        layer.addView(body, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer, new ViewGroup.LayoutParams(-1, -1));
        page = layer;
        body.setOnClickListener(v -> { if (interactListener != null) interactListener.onClicked(); });
        close.setOnClickListener(v -> hide());
        if (interactListener != null) interactListener.onShowed();
    }

    /** Closes the shown ad (onClosed). */
    public void hide() {
        if (page == null) return;
        ((ViewGroup) page.getParent()).removeView(page);
        page = null;
        if (interactListener != null) interactListener.onClosed();
    }

    /** Drops the ad and its listeners; a shown ad is taken off the screen without callbacks. */
    public void release() {
        interactListener = null;
        loadListener = null;
        hide();
        ready = false;
    }
}
