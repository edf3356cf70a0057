/*
 * Forwards the VideoController's ready signal to its VideoAdView: if the ad view has a container,
 * a PostStartTask is queued on it with post so the start-up work runs later; controller clicks are
 * ignored.
 */
package com.vv.video;

import android.content.Context;

import ad.core.AdInfo2;

class ControllerCallback implements VideoController.ControllerListener {
    final VideoAdView videoAdView;
    final Context context;

    ControllerCallback(VideoAdView videoAdView, Context context) {
        this.videoAdView = videoAdView;
        this.context = context;
    }

    @Override
    public void onControllerReady() {
        if (videoAdView.container != null) {
            videoAdView.container.post(new PostStartTask(this));
        }
    }

    @Override
    public void onControllerClick(Context context , AdInfo2 adInfo2) {
    }
}
