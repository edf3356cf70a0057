package com.zj.zjsdk.ad.natives;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Draw（竖版视频）信息流广告
 */
public interface ZjNativeFullVideoFeedAd {
    View getAdView();

    String getButtonText();

    String getTitle();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, InteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setFeedVideoListener(FeedVideoListener listener);

    void setPauseIcon(Bitmap pauseIcon, int pauseIconSize);

    interface InteractionListener {
        void onAdClicked(View view, ZjNativeFullVideoFeedAd ad);

        void onAdCreativeClick(View view, ZjNativeFullVideoFeedAd ad);

        void onAdShow(ZjNativeFullVideoFeedAd ad);
    }

    interface FeedVideoListener {
        void onClick();

        void onClickRetry();
    }
}
