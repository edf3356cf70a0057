package ad.core;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT interstitial ad; it needs an Activity and covers it when shown.
 */
public class InterstitialAdLoader extends GdtAdLoader {
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void loadNetworkAd(String unitId) {
        Activity activity = loadActivity();
        if (activity == null)
            return;
        interstitialAD = new UnifiedInterstitialAD(activity, unitId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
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
            public void onADClosed() {
                reportStatus(5000, 0);
            }
        });
        interstitialAD.loadAD();
    }

    @Override
    public void show(Context context) {
        if (interstitialAD == null) {
            reportStatus(4003, 1);
            return;
        }
        interstitialAD.show();
    }
}
