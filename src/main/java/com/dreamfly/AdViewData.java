package com.dreamfly;

import android.content.Context;
import android.view.View;

/**
 * Handle of a loaded ad given to the app with the SDK's events.
 */
public interface AdViewData {
    View getAdView();

    ImageInfo getImageInfo();

    void showImpr(Context context);

    void onDestory();

    void pauseVideo();
}
