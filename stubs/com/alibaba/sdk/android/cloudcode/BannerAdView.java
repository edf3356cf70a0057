// Stand-in for the Alibaba cloudcode ad SDK (not served): BannerAdView, a banner view that loads an ad built from its AdSlot.
package com.alibaba.sdk.android.cloudcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAdView extends FrameLayout {
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private AdInteractListener interactListener;

    public BannerAdView(Activity activity) {
        super(activity);
    }

    public interface AdInteractListener {
        void onShowed();

        void onClicked();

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

    /** Answers on the main Looper: loadFail, or the banner shows its ad (loadSuccess) and, once on screen, onShowed. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdSlot.failed(adSlot, AdSlotType.BANNER, loadListener)) return;
            removeAllViews();
            TextView creative = new TextView(getContext());
            creative.setText(adSlot.title());
            creative.setGravity(Gravity.CENTER);
            creative.setOnClickListener(v -> { if (interactListener != null) interactListener.onClicked(); });
            addView(creative, new LayoutParams(-1, -1));
            if (loadListener != null) loadListener.loadSuccess();
            creative.post(() -> { if (interactListener != null) interactListener.onShowed(); });
        });
    }
}
