/*
 * Base for ad types that lazily build a BaseVideo through the subclass's initVideo and pass it,
 * with videoUri, to a YouweiMediaHelper owned by each ad. The helper builds and caches the view
 * and drives playback, and a listener set here is forwarded to it.
 */
package com.selvatro.app.advertse.ad;

import android.content.Context;
import android.view.View;

/**
 * 视频广告、图片广告的基类
 * Ad的生命周期由BaseVideo来管理
 */

public abstract class BaseAd {
    protected BaseVideo baseVideo;
    protected String videoUri;
    protected Context context;
    protected final String TAG = getClass().getName();

    final int DOWN_LOAD_TYPE = 1;

    final int OPEN_URL_TYPE = 2;

    protected YouweiAdMediaListener youweiAdMediaListener;
    protected YouweiMediaHelper youweiMediaHelper = new YouweiMediaHelper();

    public void release() {
        youweiMediaHelper.release();
        youweiMediaHelper = null;
    }

    public abstract BaseVideo initVideo(Context context);

    /**
     * initVideo runs only while baseVideo is null; after the first call the helper also returns
     * its cached layout.
     */
    public View getView(Context context) {
        if (baseVideo == null) {
            baseVideo = initVideo(context);
        }
        return youweiMediaHelper.getView(context, baseVideo, videoUri);
    }

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public void setAdListener(YouweiAdMediaListener adListener) {
        this.youweiAdMediaListener = adListener;
        youweiMediaHelper.setYouweiAdMediaListener(youweiAdMediaListener);
    }
}
