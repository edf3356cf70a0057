/*
 * Holds one loaded ad, launches RewardVideoActivity for it and relays the activity's events to the
 * app's listener while firing the ad's tracking URLs. showRewardVideoAd puts the entry into the
 * intent and installs the inner RewardAdListener as the activity's static listener before starting
 * it. The inner listener is also the download callback for AdClickHandler, so download and install
 * steps report their own tracks.
 */
package com.fentalix.adsdk.net.ads.rewardVideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoListener;

import ad.api.AdApi;
import ad.api.model.AdInfo2;
import app.ads.util.AdClickHandler;
import download.install.DownloadCallback;

public class RewardVideoAd {
    public String TAG = RewardVideoAd.class.getSimpleName();
    public Activity mContext;
    public AdInfo2 entry;

    /**
     * Created in the constructor and handed to the activity by showRewardVideoAd.
     */
    public RewardAdListener rewardAdListener;
    /**
     * The app's listener, which may be null; every forward checks it.
     */
    public MobiRewardVideoListener rewardVideoListener;

    public RewardVideoAd(Activity mContext, AdInfo2 entry) {
        this.mContext = mContext;
        this.entry = entry;
        this.rewardAdListener = new RewardAdListener();
    }

    public void setRewardVideoListener(MobiRewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    /**
     * The listener is set before startActivity because the activity reads it during onCreate.
     */
    public void showRewardVideoAd(Activity activity) {
        Intent intent = new Intent(activity, RewardVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (entry != null) {
            intent.putExtra("ENTRY", entry);
        }
        if (rewardAdListener != null) {
            RewardVideoActivity.setListener(rewardAdListener);
        }
        activity.startActivity(intent);
    }

    public class RewardAdListener implements MobiRewardVideoListener, DownloadCallback {
        /**
         * Takes this listener as its callback, so download and install events come back through
         * the DownloadCallback methods below.
         */
        public AdClickHandler adClickUtils = new AdClickHandler(RewardAdListener.this);


        @Override
        public void onVideoComplete() {
            if (rewardVideoListener != null) {
                rewardVideoListener.onVideoComplete();
            }
            if (entry != null && entry.videoInfo != null) {
                // Reports without a touch are sent with -1 for all four coordinates.
                AdApi.reportClick(entry.videoInfo.finishTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void onVideoError() {
            if (rewardVideoListener != null) {
                rewardVideoListener.onVideoError();
            }
        }

        @Override
        public void onAdClose() {
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdShow();
            }
            if (entry != null) {
                AdApi.reportClick(entry.impTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }


        @Override
        public void onAdVideoBarClick() {
            if (rewardVideoListener != null) {
                rewardVideoListener.onAdVideoBarClick();
            }
        }

        @Override
        public void onAdClickPosition(float downX, float downY, float upX, float upY) {
            // Runs the click action chosen by the entry's ctype, reports the click tracks with the
            // real tap coordinates, then notifies the app through onAdVideoBarClick.
            if (entry != null) {
                adClickUtils.handleAction(entry.ctype, entry);
                AdApi.reportClick(entry.clickTracks, downX, downY, upX, upY);
            }
            onAdVideoBarClick();
        }

        @Override
        public void onDownloadStart() {
            // These tracks sit on the entry itself, but reporting still requires videoInfo to be
            // present.
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.startDownloadTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void onDownloadFinished(String inPackageName, Uri fileUrl) {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.finishDownloadTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void onInstallStart() {
            if (entry != null) {
                AdApi.reportClick(entry.startInstallTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void onInstalled(String packageName) {
            if (entry != null) {
                AdApi.reportClick(entry.finishInstallTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        /**
         * The activity calls this and the next three methods at second 1 and at the quarter, half
         * and three-quarter seconds of the video.
         */
        @Override
        public void start() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.startTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void quarter() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.firstQuarterTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void half() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.midTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }

        @Override
        public void threeQuarters() {
            if (entry != null && entry.videoInfo != null) {
                AdApi.reportClick(entry.videoInfo.thirdQuarterTracks, -1.0f, -1.0f, -1.0f, -1.0f);
            }
        }
    }
}
