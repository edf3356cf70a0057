package com.zj.zjsdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;

/**
 * 开屏广告基类：fetchDelay秒内没有加载结果时回调onZjAdLoadTimeOut，超时后平台的回调不再转发
 */
public abstract class BaseSplashAd {
    private final Activity activity;
    private final ZjSplashAdListener adListener;
    private final int fetchDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean timedOut;
    private boolean loaded;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            if (adListener != null) {
                adListener.onZjAdLoadTimeOut();
            }
        }
    };

    protected BaseSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchDelay) {
        this.activity = activity;
        this.adListener = adListener;
        this.fetchDelay = fetchDelay;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract boolean checkAndRequestPermission();

    public abstract boolean hasAllPermissionsGranted(int requestCode, int[] grantResults);

    public void fetchAdOnly() {
        startTimeout();
    }

    public void fetchAndShowIn(ViewGroup container) {
        startTimeout();
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            startTimeout();
        }
    }

    private void startTimeout() {
        timedOut = false;
        loaded = false;
        handler.removeCallbacks(timeoutTask);
        // fetchDelay<=0 表示不限等待时间
        if (fetchDelay > 0) {
            handler.postDelayed(timeoutTask, fetchDelay * 1000L);
        }
    }

    private boolean canNotify() {
        return !timedOut && adListener != null;
    }

    protected void onZjAdLoaded() {
        handler.removeCallbacks(timeoutTask);
        loaded = true;
        if (canNotify()) {
            adListener.onZjAdLoaded();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        handler.removeCallbacks(timeoutTask);
        if (canNotify()) {
            adListener.onZjAdError(error);
        }
    }

    protected void onZjAdShow() {
        if (canNotify()) {
            adListener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (canNotify()) {
            adListener.onZjAdClicked();
        }
    }

    protected void onZjAdTickOver() {
        if (canNotify()) {
            adListener.onZjAdTickOver();
        }
    }

    protected void onZjAdDismissed() {
        if (canNotify()) {
            adListener.onZjAdDismissed();
        }
    }
}
