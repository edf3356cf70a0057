// Stand-in for the Kuaishou (kwad) ad SDK (not served): KsRewardVideoAd, a reward video shown full screen over the activity.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsRewardVideoAd {
    /** A loaded ad may be shown within this time. */
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String title;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(String title) {
        this.title = title;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return SystemClock.elapsedRealtime() - loadedAt < VALID_MS;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Covers the activity with the video page: onVideoPlayStart, a tap on it is a click, after the play time
     * onRewardVerify and onVideoPlayEnd; 关闭 closes the page (onPageDismiss). config may be null (defaults).
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.BLACK);
        TextView body = KsAdSDK.label(activity, title);
        body.setTextColor(Color.WHITE);
        if (config != null && config.showLandscape) body.setRotation(90);
        TextView close = KsAdSDK.label(activity, "关闭");
        close.setTextColor(Color.WHITE);
        page.addView(body, new FrameLayout.LayoutParams(-1, -1));
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(page, new ViewGroup.LayoutParams(-1, -1));
        Runnable end = () -> {
            if (listener == null) return;
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
        };
        body.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        close.setOnClickListener(v -> {
            main.removeCallbacks(end);
            root.removeView(page);
            if (listener != null) listener.onPageDismiss();
        });
        if (listener != null) listener.onVideoPlayStart();
        main.postDelayed(end, KsDrawAd.VIDEO_MS);
    }
}
