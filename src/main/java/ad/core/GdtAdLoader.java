package ad.core;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the GDT banner, interstitial, splash and native loaders: prepare and loadAd both go to prepareLoad,
 * which calls the network load of the subclass.
 */
public abstract class GdtAdLoader extends BaseRewardAd {

    public GdtAdLoader(String adId, String sdkClassName, int adType) {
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

    /** The context as an Activity for the ads that need one, else the load fails and null is returned. */
    protected Activity loadActivity() {
        if (!(context instanceof Activity)) {
            adFailed("context->not->activity");
            return null;
        }
        return (Activity) context;
    }
}
