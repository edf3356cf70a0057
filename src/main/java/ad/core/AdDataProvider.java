package ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dreamfly.AdViewData;
import com.dreamfly.ImageInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State and events of an ad container. Its ad sources answer through AdViewBinder: attach when
 * one has an ad (1000 with the container's AdViewData), setMessage when one has none (4000 once
 * all have failed). Every event reaches onAdCallback on the main thread.
 */
public abstract class AdDataProvider extends RelativeLayout implements AdViewBinder {
    protected String adId;
    protected int adType;
    protected AdView2 adView;
    protected BaseRewardAd primaryAd;
    protected BaseRewardAd secondaryAd;
    protected String adNetworkName = "";
    protected ConcurrentHashMap<String, ImageInfo> adCache;
    protected int loadedCount;
    /** Sources that answered without an ad. */
    protected final ArrayList<String> pendingAds = new ArrayList<>();
    protected int sizeType;
    protected boolean initialized;
    protected AdViewWrapper wrapper;
    protected boolean focused;
    private boolean removed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdDataProvider(Context context) {
        super(context);
    }

    public abstract void init();

    protected abstract void onDetached();

    protected abstract void onFocusStateChanged(boolean hasWindowFocus);

    public abstract void onAdCallback(int statusCode, int tag, AdViewData data, String message);

    public abstract void loadAdList(Context context, String adTag, AdConfig2 ads);

    public abstract void loadRewardAds(Context context, String type, AdConfig2 ads);

    /** Reward ads: the SDK's own video when the config has one for the tag, else the networks. */
    public void loadAd(Context context, String adTag, AdConfig2 ads) {
        for (AdConfig item : ads.adConfigs) {
            if (item != null && adTag.equals(item.adTag) && "video".equals(item.spaceType) && AdNetworkType.SELF.equals(item.network)) {
                loadRewardAds(context, adTag, ads);
                return;
            }
        }
        loadAdList(context, adTag, ads);
    }

    @Override
    public void attach(ViewGroup parent, String source) {
        if (adNetworkName == null || adNetworkName.length() == 0) {
            adNetworkName = source;
            report(1000, 0, null);
        }
    }

    @Override
    public void setMessage(String source) {
        pendingAds.add(source);
        if ((adNetworkName == null || adNetworkName.length() == 0) && pendingAds.size() >= loadedCount)
            report(4000, 1, null, source);
    }

    public void report(int status, int code, Object data) {
        report(status, code, data, "");
    }

    public void report(final int status, final int code, Object data, final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onAdCallback(status, code, wrapper, message);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onAdCallback(status, code, wrapper, message);
            }
        });
    }

    public void reportEvent(int status, int code, Object data) {
        report(status, code, data, "");
    }

    public void reportEvent(int status, int code, Object data, String message) {
        report(status, code, data, message);
    }

    public void notifyEvent(int status, int code, Object data) {
        report(status, code, data, "");
    }

    public void sendResult(int status, int code, Object data) {
        report(status, code, data, "");
    }

    public void sendStatus(int status, int code) {
        report(status, code, null, "");
    }

    public int getAdType() {
        return adType;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setClose(boolean close) {
        removed = close;
    }

    public void setImageInfo(String source, ImageInfo info) {
        adCache.put(source, info);
    }

    /** Image info of the ad shown, empty when its source gives none. */
    public ImageInfo getImageInfo() {
        ImageInfo info = adNetworkName == null ? null : adCache.get(adNetworkName);
        if (info != null)
            return info;
        return new ImageInfo();
    }

    /** Closes the ad and takes the container off the screen. */
    public void dismiss() {
        setClose(true);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
            parent.removeView(this);
        else
            sendStatus(5000, 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        focused = hasWindowFocus;
        onFocusStateChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }
}
