package ad.core;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT interstitial ad; it needs an Activity and covers it when shown.
 */
public class InterstitialAdLoader extends BaseRewardAd {
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void prepare(Context context, String[] impressionUrls, String[] clickUrls, int version, RelativeLayout layout) {
        prepareLoad(context, impressionUrls, clickUrls);
    }

    @Override
    public void loadAd() {
        prepareLoad(context, adConfig.impressionUrls, adConfig.clickUrls);
    }

    @Override
    protected void loadNetworkAd(String unitId) {
        if (!(context instanceof Activity)) {
            adFailed("context->not->activity");
            return;
        }
        interstitialAD = new UnifiedInterstitialAD((Activity) context, unitId, new UnifiedInterstitialADListener() {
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
