/*
 * Adapts a cloudcode BannerAdView to the BaseBannerAd contract. Each constructor builds the view
 * with a banner slot for posId and registers this object as both its load and its interaction
 * listener. The SDK callbacks loadSuccess, loadFail, onShowed and onClicked are then forwarded to
 * the base class's onZjAd* notifications. The view is put into bannerContainer, replacing that
 * container's children, when a container is passed to the constructor or later through
 * setBannerContainer; loadAD makes the view visible and starts a load.
 */
package com.zj.zjsdk.cloudad;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.BannerAdView;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;

public final class BannerAd extends BaseBannerAd implements AdLoadListener, BannerAdView.AdInteractListener {

    private BannerAdView bannerView;

    public BannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, adListener);

        bannerView = new BannerAdView(activity);
        bannerView.setAdInteractListener(this);
        bannerView.setAdLoadListener(this);
        // The loop interval passed to the slot is 45 * 1000 = 45000.
        AdSlot slot = new AdSlot.Builder()
                .slotId(posId)
                .slotType(AdSlotType.BANNER)
                .loopInterval(45 * 1000)
                .build();
        bannerView.setAdSlot(slot);
    }

    public BannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        super(activity, posId, adListener, bannerContainer);

        bannerView = new BannerAdView(activity);
        AdSlot slot = new AdSlot.Builder()
                .slotId(posId)
                .slotType(AdSlotType.BANNER)
                .loopInterval(45 * 1000)
                .build();
        bannerView.setAdSlot(slot);
        bannerView.setAdInteractListener(this);
        bannerView.setAdLoadListener(this);

        // This relies on the super constructor having stored bannerContainer; the three-argument
        // constructor makes no such call, so its view reaches a container only through
        // setBannerContainer.
        attachBannerView();
    }

    /**
     * Every existing child of the container is removed before bannerView is added, so repeated
     * calls leave only the banner in it; with a null container nothing happens.
     */
    private void attachBannerView() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            if (bannerView != null) {
                bannerContainer.addView(bannerView, createLayoutParams());
            }
        }
    }

    /**
     * Sizes the banner to the full display width at a 6.4:1 width-to-height ratio; for a
     * 1080-pixel-wide display the height is Math.round(1080 / 6.4F) = Math.round(168.75) = 169.
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);

        int width = screenSize.x; // 广告宽度等于屏幕宽度
        int height = Math.round(width / 6.4F); // 高宽比为10：64

        return new FrameLayout.LayoutParams(width, height);
    }

    public void close() {
        // Only hides the view. It stays attached, and loadAD makes it visible again.
        bannerView.setVisibility(View.GONE);
        onZjAdClosed();
    }

    @Override
    public void loadAD() {
        // The base load runs first; visibility is then restored because close may have left the
        // view GONE.
        super.loadAD();

        bannerView.setVisibility(View.VISIBLE);
        bannerView.loadAd();
    }

    @Override
    public void refreshBanner() {

    }

    /**
     * Reported with the fixed code 88888 and the message errorId + ":" + errorMsg, so "E1" and
     * "timeout" become "E1:timeout".
     */
    public void loadFail(String errorId, String errorMsg) {
        onZjAdError(new ZjAdError(88888, errorId + ":" + errorMsg));
    }

    public void loadSuccess() {
        onZjAdLoaded();
    }

    public void onClicked() {
        onZjAdClicked();
    }

    public void onShowed() {
        onZjAdShow();
    }

    public void onAction(int id, int value) {

    }

    @Override
    public void setBannerContainer(ViewGroup container) {
        // attachBannerView reads bannerContainer, so it has to run after the superclass call that
        // takes the new container.
        super.setBannerContainer(container);
        attachBannerView();
    }

    @Override
    public void setRefresh(int second) {
        super.setRefresh(second);
    }
}
