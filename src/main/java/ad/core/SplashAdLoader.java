package ad.core;

import android.content.Context;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT splash ad, fetched first and shown in the container by show.
 */
public class SplashAdLoader extends GdtAdLoader {
    private SplashAD splashAD;

    public SplashAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void loadNetworkAd(String unitId) {
        splashAD = new SplashAD(context, unitId, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                adLoaded();
            }

            @Override
            public void onNoAD(AdError error) {
                adFailed(error.getErrorCode() + "," + error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                adExposed();
            }

            @Override
            public void onADClicked() {
                adClicked();
            }

            @Override
            public void onADDismissed() {
                reportStatus(5000, 0);
            }
        }, 0);
        splashAD.fetchAdOnly();
    }

    @Override
    public void show(Context context) {
        if (splashAD == null) {
            reportStatus(4003, 1);
            return;
        }
        splashAD.showAd(adView);
    }
}
