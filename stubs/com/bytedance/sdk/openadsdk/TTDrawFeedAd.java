// Stand-in for the Pangle/CSJ ad SDK (not served): TTDrawFeedAd, a full-screen video feed ad built from the AdSlot.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class TTDrawFeedAd implements TTNativeAd {
    private final String title;
    private final FrameLayout adView;
    private final ImageView pauseView;
    private DrawVideoListener drawVideoListener;
    private Activity downloadActivity;
    private boolean canInterruptVideoPlay, paused;

    TTDrawFeedAd(Context context, AdSlot slot, int index) {
        title = TTAdNative.title(slot, index);
        adView = new FrameLayout(context);
        adView.addView(TTAdNative.label(context, title), new FrameLayout.LayoutParams(
                slot.imageWidth > 0 ? slot.imageWidth : -1, slot.imageHeight > 0 ? slot.imageHeight : -1, Gravity.CENTER));
        pauseView = new ImageView(context);
        pauseView.setVisibility(View.GONE);
        adView.addView(pauseView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        // A tap on the video pauses/resumes it when the app allows it, showing the pause icon while paused.
        adView.setOnClickListener(v -> {
            if (!canInterruptVideoPlay) return;
            paused = !paused;
            pauseView.setVisibility(paused && pauseView.getDrawable() != null ? View.VISIBLE : View.GONE);
            if (drawVideoListener != null) drawVideoListener.onClick();
        });
    }

    public interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }

    public View getAdView() {
        return adView;
    }

    public String getTitle() {
        return title;
    }

    /** The stand-in's ads open a landing page, whose button reads 查看详情. */
    public String getButtonText() {
        return "查看详情";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) v.setOnClickListener(c -> { if (listener != null) listener.onAdClicked(c, this); });
        }
        if (creativeViews != null) {
            for (View v : creativeViews) v.setOnClickListener(c -> { if (listener != null) listener.onAdCreativeClick(c, this); });
        }
        TTAdNative.whenShown(container, () -> { if (listener != null) listener.onAdShow(this); });
    }

    public void setActivityForDownloadApp(Activity activity) {
        downloadActivity = activity;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        drawVideoListener = listener;
    }

    public void setPauseIcon(Bitmap pauseIcon, int pauseIconSize) {
        pauseView.setImageBitmap(pauseIcon);
        pauseView.setLayoutParams(new FrameLayout.LayoutParams(pauseIconSize, pauseIconSize, Gravity.CENTER));
    }
}
