// Stand-in for the Kuaishou (kwad) ad SDK (not served): KsFeedAd, a feed ad built from the KsScene, with a dislike button.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsFeedAd {
    private final String title;
    private final int widthPx;
    private FrameLayout feedView;
    private AdInteractionListener listener;

    KsFeedAd(String title, int widthPx) {
        this.title = title;
        this.widthPx = widthPx;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    /** One view per ad, as wide as the scene asked; onAdShow when it is first on screen. */
    public View getFeedView(Context context) {
        if (feedView != null) return feedView;
        feedView = new FrameLayout(context);
        feedView.addView(KsAdSDK.label(context, title), new FrameLayout.LayoutParams(widthPx > 0 ? widthPx : -1, -2, Gravity.CENTER));
        TextView dislike = KsAdSDK.label(context, "不感兴趣");
        feedView.addView(dislike, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        feedView.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        dislike.setOnClickListener(v -> { if (listener != null) listener.onDislikeClicked(); });
        feedView.post(() -> { if (listener != null) listener.onAdShow(); });
        return feedView;
    }
}
