package ad.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vv.show.XXListener;

import java.util.HashMap;

/**
 * Built-in popup (cp) and banner (hf) ads of the SDK, one live container per ad id.
 */
public class AdManager2 {
    private static AdManager2 instance;
    private final HashMap<String, AdContainerView> views = new HashMap<>();

    public static synchronized AdManager2 getInstance() {
        if (instance == null)
            instance = new AdManager2();
        return instance;
    }

    /** The popup covers the content of the current activity. */
    public void loadPopup(Context context, String adId, int sex, XXListener listener) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            listener.completeHandle(4004, 0, null, adId);
            return;
        }
        load(activity, adId, (ViewGroup) activity.findViewById(android.R.id.content), 2, listener);
    }

    public void loadBanner(Activity activity, String adId, int sex, ViewGroup parent, XXListener listener) {
        load(activity, adId, parent, 3, listener);
    }

    private void load(Context context, String adId, ViewGroup parent, int adType, XXListener listener) {
        Object config = ObjectFileCache.getInstance().getCachedAd(context.getApplicationContext(), "adinfo");
        if (!(config instanceof AdConfig2) || parent == null) {
            listener.completeHandle(4004, 0, null, adId);
            return;
        }
        release(adId);
        AdContainerView view = AdManager3.getInstance().createAdView(context, parent, adType);
        // containers of the SDK are removed from their parent when their ad is released
        view.setTag("system");
        views.put(adId, view);
        view.setCallback(listener);
        view.loadAdList(context, adId, (AdConfig2) config);
    }

    public void release(String adId) {
        AdContainerView view = views.remove(adId);
        if (view == null)
            return;
        view.destroyAd();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
    }
}
