package com.vv.video;

import android.content.Context;

import ad.core.AdContainerView;
import ad.core.AdInfo2;
import ad.core.ErrorReporter;

/**
 * Follows the playing of a video ad: its start is the ad's impression (2000), an error ends it
 * (4001), and once watched to the end the listener is told the ad is done (reward videos give
 * their reward there).
 */
public class VideoController {
    private final Context context;
    private final AdContainerView container;
    private final AdInfo2 adInfo;
    private ControllerListener listener;
    private boolean finished;

    public interface ControllerListener {
        void onControllerReady();

        void onControllerClick(Context context, AdInfo2 adInfo);
    }

    public VideoController(Context context, AdContainerView container, AdInfo2 adInfo) {
        this.context = context;
        this.container = container;
        this.adInfo = adInfo;
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void onVideoStart() {
        if (adInfo.config != null && !adInfo.config.impressionReported) {
            adInfo.config.impressionReported = true;
            ErrorReporter.getInstance().reportEvent(context, adInfo.impressionTrackers, 111, adInfo.key, 1, null);
            container.report(2000, 0, null);
        }
    }

    public void onVideoComplete() {
        if (!finished) {
            finished = true;
            if (listener != null)
                listener.onControllerReady();
        }
    }

    public void onVideoError() {
        container.report(4001, 1, null, adInfo.key);
    }

    /** progress is the played part of the video (0 to 1), from the player's timer. */
    public void onProgress(float progress, boolean playing) {
        if (playing && progress >= 0.99f)
            onVideoComplete();
    }
}
