/*
 * Wraps one loaded ad entry and shows it full screen by starting FullVideoActivity with the entry
 * in the intent. The inner FullAdListener, created with the ad, is handed to that activity through
 * a static setter before the activity starts. It forwards playback events to the app's
 * MobiFullScreenVideoListenner when one is set. It also reports the entry's matching track list
 * through AdApi.reportClick for shows, clicks, skips, completion, progress quarters and download
 * or install steps, whether or not an app listener is set.
 */
package com.fentalix.adsdk.net.ads.fullscreenvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoListenner;

import ad.api.AdApi;
import ad.api.model.AdInfo2;
import download.install.DownloadCallback;
import app.ads.util.AdClickHandler;

public class FullScreenVideoAd {

    public String TAB = "FullScreenVideoAd";
    public Context mContext;
    /**
     * Ad data; every report reads its track lists, and a null entry turns off reporting and click
     * handling.
     */
    public AdInfo2 entry;
    /**
     * App callback; it may be null, in which case events are only reported.
     */
    public MobiFullScreenVideoListenner fullScreenVideoListenner;
    public FullAdListener fullAdListener;

    public FullScreenVideoAd(Context context, AdInfo2 entry) {
        this.mContext = context;
        this.entry = entry;
        fullAdListener = new FullAdListener();
    }

    public void setFullScreenVideoListenner(MobiFullScreenVideoListenner fullScreenVideoListenner) {
        this.fullScreenVideoListenner = fullScreenVideoListenner;
    }

    /** 播放 */
    public void showFullScreenVideoAd(Activity activity) {
        Intent rewardIntent = new Intent(activity, FullVideoActivity.class);
        rewardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (entry != null) {
            rewardIntent.putExtra("ENTRY", entry);
        }
        if (fullAdListener != null) {
            // The listener is handed over through a static method rather than the intent, and
            // before the activity is started.
            FullVideoActivity.setListener(fullAdListener);
        }
        activity.startActivity(rewardIntent);
    }

    /**
     * Bridges activity events to the app callback and to tracking; it also serves as the download
     * callback for its AdClickHandler.
     */
    public class FullAdListener implements MobiFullScreenVideoListenner,DownloadCallback {

        public AdClickHandler adClickUtils;

        public FullAdListener() {
            // This object is passed to the handler as its DownloadCallback.
            adClickUtils = new AdClickHandler(this);
        }


        @Override
        public void onAdClose() {
            if (fullScreenVideoListenner != null) {
                fullScreenVideoListenner.onAdClose();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (fullScreenVideoListenner != null) {
                fullScreenVideoListenner.onAdVideoBarClick();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (fullScreenVideoListenner != null) {
                fullScreenVideoListenner.onSkippedVideo();
            }
            if (entry != null && entry.videoInfo != null) {
                // Reports without a touch position, so all four coordinates are -1.
                AdApi.reportClick(entry.videoInfo.skipTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void onVideoComplete() {
            if (fullScreenVideoListenner != null) {
                fullScreenVideoListenner.onVideoComplete();
            }
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.finishTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void onVideoError() {
            if (fullScreenVideoListenner != null) {
                fullScreenVideoListenner.onVideoError();
            }
        }

        @Override
        public void onAdShow() {
            if (fullScreenVideoListenner != null) {
                fullScreenVideoListenner.onAdShow();
            }
            if (entry != null) {
                AdApi.reportClick(entry.impTracks, -1f, -1f, -1f, -1f);
            }
        }

        /**
         * Runs the entry's click action by ctype and reports clickTracks with the real touch
         * coordinates. It then calls onAdVideoBarClick, so the app sees the click as a bar click;
         * with no entry only the app is told.
         */
        @Override
        public void onAdClickPosition(float downX, float downY, float upX, float upY) {
            if (entry != null) {
                adClickUtils.handleAction(entry.ctype,entry);
                AdApi.reportClick(entry.clickTracks, downX, downY, upX, upY);
            }
            onAdVideoBarClick();
        }

        /**
         * Download and install steps are only reported and never forwarded to the app listener.
         */
        @Override
        public void onDownloadStart() {
            if (entry != null) {
                AdApi.reportClick(entry.startDownloadTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void onDownloadFinished(String s, Uri uri) {
            if (entry != null) {
                AdApi.reportClick(entry.finishDownloadTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void onInstallStart() {
            if (entry != null) {
                AdApi.reportClick(entry.startInstallTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void onInstalled(String s) {
            if (entry != null) {
                AdApi.reportClick(entry.finishInstallTracks, -1f, -1f, -1f, -1f);
            }
        }

        /**
         * Playback milestones: start, quarter, half and threeQuarters each report the matching
         * videoInfo track list, and each needs both entry and videoInfo.
         */
        @Override
        public void start() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.startTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void quarter() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.firstQuarterTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void half() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.midTracks, -1f, -1f, -1f, -1f);
            }
        }

        @Override
        public void threeQuarters() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.thirdQuarterTracks, -1f, -1f, -1f, -1f);
            }
        }
    }
}
