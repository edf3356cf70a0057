/*
 * Adapts one TTDrawFeedAd to the ZjNativeFullVideoFeedAd interface. Getters and setters pass
 * straight through to the wrapped ad, returning null or doing nothing when it is null.
 * registerViewForInteraction stores the caller's listener and registers this wrapper with the SDK.
 * The SDK's onAdClicked, onAdCreativeClick and onAdShow therefore arrive here and are sent on with
 * this wrapper in place of the SDK ad. Video clicks are bridged separately by
 * setFeedVideoListener.
 */
package com.zj.zjsdk.drawfeed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;

import java.util.List;

/**
 * 穿山甲Draw信息流广告封装
 */

public final class DrawFeedAdWrapper implements TTNativeAd.AdInteractionListener, ZjNativeFullVideoFeedAd {

    /**
     * Assigned only in the constructor; if it is null, every method returns null or does nothing.
     */
    private TTDrawFeedAd drawFeedAd;

    /**
     * Set by registerViewForInteraction; SDK interaction callbacks that arrive while it is null
     * are dropped.
     */
    ZjNativeFullVideoFeedAd.InteractionListener interactionListener;
    ZjNativeFullVideoFeedAd.FeedVideoListener feedVideoListener;

    /**
     * Package-private, so only code in this package, such as DrawFeedAdLoader, can create
     * wrappers.
     */
    DrawFeedAdWrapper(TTDrawFeedAd drawFeedAd) {
        this.drawFeedAd = drawFeedAd;
    }

    @Override
    public View getAdView() {
        if (drawFeedAd != null) {
            return drawFeedAd.getAdView();
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (drawFeedAd != null) {
            return drawFeedAd.getButtonText();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (drawFeedAd != null) {
            return drawFeedAd.getTitle();
        }
        return null;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        if (interactionListener != null) {
            // The SDK ad argument is discarded and this wrapper is passed instead, so listeners
            // deal only with the Zj interface.
            interactionListener.onAdClicked(view, this);
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, this);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, ZjNativeFullVideoFeedAd.InteractionListener interactionListener) {
        // The listener is stored before the SDK registration, so a callback fired during or right
        // after registration finds it; it is stored even when drawFeedAd is null.
        this.interactionListener = interactionListener;
        if (drawFeedAd != null) {
            drawFeedAd.registerViewForInteraction(container, clickViews, creativeViews, this);
        }
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        if (drawFeedAd != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        if (drawFeedAd != null) {
            drawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
        }
    }

    @Override
    public void setFeedVideoListener(final ZjNativeFullVideoFeedAd.FeedVideoListener listener) {
        // The bridge below calls the captured parameter, not this field; each call installs a new
        // bridge on the SDK ad, and a null listener installs one that ignores clicks.
        this.feedVideoListener = listener;
        if (drawFeedAd != null) {
            drawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void onClickRetry() {
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                }
            });
        }
    }

    @Override
    public void setPauseIcon(Bitmap pauseIcon, int pauseIconSize) {
        // Passed through unchanged, size included; nothing is checked here.
        if (drawFeedAd != null) {
            drawFeedAd.setPauseIcon(pauseIcon, pauseIconSize);
        }
    }
}
