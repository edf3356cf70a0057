/*
 * Generic base for a video ad that holds the context, ad data of type T and a VideoPlayer, which a
 * subclass must assign because getVideoPlayer returns it as is. YouweiMediaHelper takes getAdView
 * and getVideoPlayer when building its layout and calls the empty onVideo hooks as playback events
 * arrive, so subclasses override only the hooks they need.
 */
package com.selvatro.app.advertse.ad;

import android.content.Context;
import android.view.View;

import com.selvatro.app.advertse.media.VideoPlayer;

public abstract class BaseVideo<T> {
    public final String TAG = getClass().getName();
    public static final int TYPE_DOU_QUAN = 1;
    public static final int TYPE_DOU_YIN = 2;

    protected VideoPlayer videoPlayer;

    protected View videoLayout;
    protected Context mContext;
    protected T douQuanAdData;

    public BaseVideo(Context context, T adData) {
        this.mContext = context;
        this.douQuanAdData = adData;
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void release() {
        videoPlayer.release();
        videoPlayer = null;
    }

    public abstract View getAdView();

    public void onVideoStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void onVideoShow() {
    }

    public void onVideoHide() {
    }

    public void onVideoComplete() {
    }

    public void onVideoError() {
    }
}
