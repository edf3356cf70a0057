package com.zj.zjsdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;

/**
 * 横幅广告基类：setRefresh设置的秒数大于0时，loadAD后按该间隔调用refreshBanner，关闭后停止
 */
public abstract class BaseBannerAd {
    private final Activity activity;
    private final ZjBannerAdListener adListener;
    protected ViewGroup bannerContainer;
    private int refreshSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (refreshSeconds <= 0) {
                return;
            }
            refreshBanner();
            handler.postDelayed(this, refreshSeconds * 1000L);
        }
    };

    protected BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        this(activity, posId, adListener, null);
    }

    protected BaseBannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        this.activity = activity;
        this.adListener = adListener;
        this.bannerContainer = bannerContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public void loadAD() {
        handler.removeCallbacks(refreshTask);
        if (refreshSeconds > 0) {
            handler.postDelayed(refreshTask, refreshSeconds * 1000L);
        }
    }

    public abstract void refreshBanner();

    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    public void setRefresh(int second) {
        this.refreshSeconds = second;
    }

    protected void onZjAdLoaded() {
        if (adListener != null) {
            adListener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (adListener != null) {
            adListener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (adListener != null) {
            adListener.onZjAdClicked();
        }
    }

    protected void onZjAdClosed() {
        handler.removeCallbacks(refreshTask);
        if (adListener != null) {
            adListener.onZjAdClosed();
        }
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) {
            adListener.onZjAdError(error);
        }
    }
}
