package com.dreamfly;

import android.content.Context;

import ad.core.AdConfig2;
import ad.core.AdContainerView;
import ad.core.AdManager3;
import ad.core.ObjectFileCache;

import com.vv.show.XXListener;

/**
 * Public entry of the st SDK.
 */
public class st {
    private static st instance;

    public static synchronized st getInstance() {
        if (instance == null)
            instance = new st();
        return instance;
    }

    /** Starts the SDK: its settings and ad config come from the ad server; 1000 when ready. */
    public void initSDK(Context context, String appId, String channel, XXListener listener) {
        AdManager3.getInstance().init(context.getApplicationContext(), appId, listener);
    }

    /** Loads the video ad of posId; the listener gets 1000 with its view, then its events. */
    public void openVideo(Context context, String posId, int count, XXListener listener) {
        Object config = ObjectFileCache.getInstance().getCachedAd(context.getApplicationContext(), "adinfo");
        if (!(config instanceof AdConfig2)) {
            listener.completeHandle(4004, 0, null, posId);
            return;
        }
        AdContainerView view = AdManager3.getInstance().createAdView(context, null, 5);
        view.setCallback(listener);
        view.loadAdList(context, posId, (AdConfig2) config);
    }
}
