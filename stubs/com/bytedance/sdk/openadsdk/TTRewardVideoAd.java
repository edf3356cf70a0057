// Stand-in for the Pangle/CSJ ad SDK (not served): TTRewardVideoAd, a reward video shown full screen over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String title;
    private RewardAdInteractionListener listener;
    private boolean completed;

    TTRewardVideoAd(AdSlot slot) {
        title = TTAdNative.title(slot, 0);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    /**
     * Covers the activity with the video page: onAdShow, a tap on it is a bar click, after the play time
     * onVideoComplete and onRewardVerify (no reward amount/name set in the AdSlot); 关闭 skips an unfinished
     * video (onSkippedVideo) and closes the page (onAdClose).
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.BLACK);
        TextView body = TTAdNative.label(activity, title);
        body.setTextColor(Color.WHITE);
        TextView close = TTAdNative.label(activity, "关闭");
        close.setTextColor(Color.WHITE);
        page.addView(body, new FrameLayout.LayoutParams(-1, -1));
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(page, new ViewGroup.LayoutParams(-1, -1));
        Runnable end = () -> {
            completed = true;
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, "");
        };
        body.setOnClickListener(v -> { if (listener != null) listener.onAdVideoBarClick(); });
        close.setOnClickListener(v -> {
            main.removeCallbacks(end);
            root.removeView(page);
            if (listener == null) return;
            if (!completed) listener.onSkippedVideo();
            listener.onAdClose();
        });
        if (listener != null) listener.onAdShow();
        main.postDelayed(end, TTNativeExpressAd.VIDEO_MS);
    }
}
