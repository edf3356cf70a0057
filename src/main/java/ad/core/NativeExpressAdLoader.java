package ad.core;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT native express ads, shown turning in a NativeAdCarousel.
 */
public class NativeExpressAdLoader extends GdtAdLoader {
    /** Ads loaded for the carousel. */
    private static final int AD_COUNT = 3;
    private NativeAdCarousel carousel;

    public NativeExpressAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void loadNetworkAd(String unitId) {
        NativeExpressAD ad = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), unitId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                adFailed(error.getErrorCode() + "," + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (carousel != null) {
                    carousel.destroyAds();
                    if (carousel.getParent() instanceof ViewGroup) {
                        ((ViewGroup) carousel.getParent()).removeView(carousel);
                    }
                }
                carousel = new NativeAdCarousel(context, true);
                carousel.setAdView(views);
                adLoaded();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                Logger.log("native->render->fail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                view.setTag(true);
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                adExposed();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                adClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                carousel.destroyAds();
                reportStatus(5000, 0);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                Logger.log("native->left");
            }
        });
        ad.loadAD(AD_COUNT);
    }

    @Override
    public void show(Context context) {
        if (carousel == null) {
            reportStatus(4003, 1);
            return;
        }
        if (carousel.getParent() == null) {
            adView.addView(carousel);
            carousel.renderAndSchedule();
        }
    }
}
