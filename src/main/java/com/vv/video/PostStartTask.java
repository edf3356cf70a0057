/*
 * Runs the start-up work that ControllerCallback queues for a video ad. If the ad view still has a
 * container, it reports event 2100 with a fresh lowercase 32-character random token and adds a 30
 * by 30 dp close button, converted to pixels.
 */
package com.vv.video;

import ad.core.ClickUrlUtil;

class PostStartTask implements Runnable {
    final ControllerCallback controllerCallback;

    PostStartTask(ControllerCallback controllerCallback) {
        this.controllerCallback = controllerCallback;
    }

    @Override
    public void run() {
        VideoAdView videoAdView = controllerCallback.videoAdView;
        if (videoAdView.container != null) {
            String lowerCase = videoAdView.generateRandomString(32).toLowerCase();
            controllerCallback.videoAdView.container.report(2100, 1, null, lowerCase);
            videoAdView.addCloseButton(controllerCallback.context, videoAdView.container, false, ClickUrlUtil.getInstance().dpToPx(30, controllerCallback.context), ClickUrlUtil.getInstance().dpToPx(30, controllerCallback.context));
        }
    }
}
