package ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * Base of the ads of other networks. available tells whether the network's class is in the app;
 * requestAd asks the SDK's ad server for the tracking urls of the slot, then prepare loads the
 * network's ad.
 */
public abstract class BaseAd {
    protected boolean available;
    protected AdContainerView adView;
    protected WeakReference<Context> contextRef;
    protected Context context;
    protected AdConfig adConfig;
    protected int sizeType;
    protected String unitId;
    protected String adTag;
    protected AdViewBinder viewBinder;

    public BaseAd(String adTag, String sdkClassName, int sizeType) {
        this.adTag = adTag;
        this.sizeType = sizeType;
        try {
            Class.forName(sdkClassName);
            available = true;
        } catch (Throwable e) {
            available = false;
        }
    }

    public abstract void show(Context context);

    protected abstract void prepare(Context context, String[] impressionUrls, String[] clickUrls, int version, RelativeLayout layout);

    public void reportStatus(int status, int code) {
        adView.reportEvent(status, code, null);
    }

    /** Called when the window of a video ad has the focus again. */
    public void onFocusRegained() {
        Logger.log("focus:" + unitId + "," + adTag);
    }

    /** Tracking urls and the network's ad unit, then the network's load. */
    protected void prepareLoad(Context context, String[] impressionUrls, String[] clickUrls) {
        this.context = context;
        adConfig.impressionUrls = impressionUrls;
        adConfig.clickUrls = clickUrls;
        if (adConfig.adTag == null || adConfig.adTag.length() == 0) {
            adFailed("no unit id");
            return;
        }
        loadNetworkAd(adConfig.adTag.replace(" ", ""));
    }

    protected void loadNetworkAd(String unitId) {
        adFailed("no loader:" + unitId);
    }

    protected void adLoaded() {
        if (viewBinder != null)
            viewBinder.attach(adView, Messages.AD_MESSAGE);
    }

    protected void adFailed(String message) {
        Logger.log(Messages.AD_MESSAGE + "->error:" + message);
        if (viewBinder != null)
            viewBinder.setMessage(Messages.AD_MESSAGE);
    }

    protected void adExposed() {
        if (adConfig != null && !adConfig.impressionReported) {
            adConfig.impressionReported = true;
            ErrorReporter.getInstance().report(adView.getContext(), adConfig.impressionUrls, 111, adTag, 1, null);
            adView.reportEvent(2000, 0, null);
        }
    }

    protected void adClicked() {
        if (adConfig != null && !adConfig.clickReported) {
            adConfig.clickReported = true;
            ErrorReporter.getInstance().report(adView.getContext(), adConfig.clickUrls, 126, adTag, 1, null);
            adView.reportEvent(3000, 0, null);
        }
    }

    public void requestAd(final Context context, final AdConfig config, int sizeType, int count, String network, final int version, Object extra) {
        String url = AdManager3.getInstance().buildRequest(context, config.appId, config.slotId, sizeType, count, 0,
                PrefsStore.getValue(context, "timestamp", "common"));
        if (url.length() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    prepare(context, config.impressionUrls, config.clickUrls, version, adView);
                }
            });
            return;
        }
        NetworkClient.getInstance().fetch(context, url, count, new ValueCallback2() {
            @Override
            public void onResult(Object value) {
                AdItem item = value == null ? null : AdManager3.getInstance().parseAd(context, value, version);
                prepare(context, item != null ? item.impressionTrackers : config.impressionUrls,
                        item != null ? item.clickTrackers : config.clickUrls, version, adView);
            }
        });
    }
}
