package ad.core;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * GDT banner ad, put into the container by show.
 */
public class BannerAdLoader extends GdtAdLoader {
    private UnifiedBannerView bannerView;

    public BannerAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void loadNetworkAd(String unitId) {
        Activity activity = loadActivity();
        if (activity == null)
            return;
        bannerView = new UnifiedBannerView(activity, unitId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                adFailed(error.getErrorCode() + "," + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                adLoaded();
            }

            @Override
            public void onADExposure() {
                adExposed();
            }

            @Override
            public void onADClosed() {
                reportStatus(5000, 0);
            }

            @Override
            public void onADClicked() {
                adClicked();
            }

            @Override
            public void onADLeftApplication() {
                Logger.log("banner->left");
            }

            @Override
            public void onADOpenOverlay() {
                Logger.log("banner->overlay->open");
            }

            @Override
            public void onADCloseOverlay() {
                Logger.log("banner->overlay->close");
            }
        });
        bannerView.loadAD();
    }

    @Override
    public void show(Context context) {
        if (bannerView == null) {
            reportStatus(4003, 1);
            return;
        }
        if (bannerView.getParent() == null)
            adView.addView(bannerView, new RelativeLayout.LayoutParams(-1, -2));
    }
}
