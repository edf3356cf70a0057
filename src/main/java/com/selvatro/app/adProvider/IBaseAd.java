/*
 * Abstract video ad that providers store in their list; subclasses supply the type tag, view,
 * pause, resume and teardown, and construction records the creation time.
 */
package com.selvatro.app.adProvider;

import android.view.View;

public abstract class IBaseAd {


    public String tag;
    public long createTimeMillis;

    public abstract VideoAdManagerProvider.emAdType getAdType();

    public abstract View getAdVideoView();

    public abstract void destroy();

    public abstract void resumeVideo();

    public abstract void pauseVodeo();

    public IBaseAd() {
        createTimeMillis = System.currentTimeMillis();
    }
}
