/*
 * Base for GDT loaders, in which requestRewardVideo starts a request only when the ad is
 * available.
 */
package ad.core;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract  class BaseRewardAd extends BaseAd{

    public BaseRewardAd(String adTag, String adId, int sizeType) {
        super(adTag, adId, sizeType);
        unitId = AdNetworkType.GDT;
    }

    /**
     * Keeps the context only weakly, so the loader does not hold it alive. When the ad is not
     * available nothing is requested, and the binder, if any, receives the GDT network name
     * instead.
     */
    public void requestRewardVideo(Context context, AdConfig config, AdContainerView container, AdViewBinder adBinder) {
        viewBinder = adBinder;
        Log.i("req","ggg:"+available);
        if (available) {
            Log.i("req","rewardVideo->start->2");
            this.adView = container;
            contextRef = new WeakReference<>(context);
            adConfig = config;

            requestAd(context, adConfig, sizeType, 1, "GDT", 0, null);
        } else {
            Log.i("req","no->rewardVideo->code");
            if (viewBinder!= null) {
                viewBinder.setMessage(AdNetworkType.GDT);
            }
        }
    }

    public void attachViews(View... views) {
    }

    public abstract void loadAd();
    public void onClosed() {
    }
}
