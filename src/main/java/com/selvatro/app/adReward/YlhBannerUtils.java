/*
 * Loads a GDT banner into a caller-supplied container and tracks whether an ad has arrived.
 * getBanner creates the banner view once, adds it to the container sized by
 * getUnifiedBannerLayoutParams, and caches it. Later reqBannerAd calls reload that same view.
 * isHaveBanner is cleared before each load and set by onADReceive.
 */
package com.selvatro.app.adReward;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.selvatro.app.framework_util.common.MyLog;

public class YlhBannerUtils {
    private final String TAG = "YlhBannerUtils";
    private UnifiedBannerView bv;
    private Activity mActivity;
    private ViewGroup bannerContainer;
    //Banner广告位id
    private final String posId = "7011665974140484";
    /**
     * Reset by each reqBannerAd and set true in onADReceive; onNoAD leaves it false.
     */
    private boolean isHaveBanner = false;

    public YlhBannerUtils(Activity activity, ViewGroup bannerContainer2) {
        mActivity = activity;
        bannerContainer = bannerContainer2;

    }

    public void reqBannerAd() {
        MyLog.e(TAG, "YlhBannerUtils reqBannerAd");
        // Cleared before loading, so isHaveData reports only the result of the latest request.
        isHaveBanner = false;
        //加载广告
        getBanner().loadAD();

    }

    public boolean isHaveData() {
        return isHaveBanner;
    }


    /**
     * Returns the cached view when one exists, so the banner is created and added to the container
     * only once.
     */
    private UnifiedBannerView getBanner() {
        if (this.bv != null) {
            MyLog.i(TAG, "return this.bv");
            return this.bv;
        }
        if (this.bv != null) {
            bannerContainer.removeView(this.bv);
            this.bv.destroy();
        }

        this.bv = new UnifiedBannerView(mActivity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {

            }

            @Override
            public void onADReceive() {
                //广告有效
                isHaveBanner = true;
                MyLog.i(TAG, "onADReceive");
            }

            @Override
            public void onADExposure() {
                MyLog.i(TAG, "onADExposure");
            }

            @Override
            public void onADClosed() {
                MyLog.i(TAG, "onADClosed");
            }

            @Override
            public void onADClicked() {
                MyLog.i(TAG, "onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                MyLog.i(TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                MyLog.i(TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                MyLog.i(TAG, "onADCloseOverlay");
            }

        });

        bannerContainer.addView(this.bv, getUnifiedBannerLayoutParams());
        return this.bv;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        // The container's measured width is preferred, and the screen width is used before the
        // container has been laid out.
        if (bannerContainer.getMeasuredWidth() > 0) {
            width = bannerContainer.getMeasuredWidth();
        }
        // Keeps a 6.4:1 aspect ratio; for example, a width of 1080 gives 1080 / 6.4 = 168.75,
        // which rounds to a height of 169.
        return new FrameLayout.LayoutParams(width, Math.round(width / 6.4f));
    }


    /**
     * Releases the banner view if one was created.
     */
    protected void onDestroy() {
        if (this.bv != null) {
            this.bv.destroy();
        }
    }


}
