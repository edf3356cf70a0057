package ad.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Where an ad click goes: the landing page, or the app of a deeplink.
 */
public class ClickDispatcher {
    private static ClickDispatcher instance;

    public static synchronized ClickDispatcher getInstance() {
        if (instance == null)
            instance = new ClickDispatcher();
        return instance;
    }

    /** The download job of the ad's material. */
    public AdData buildData(AdInfo2 adInfo, int type, int flag) {
        AdData data = new AdData();
        data.type = type;
        data.url = adInfo.data.url;
        data.sourceUrl = adInfo.data.url;
        data.adId = adInfo.key;
        data.downloadSource = flag;
        return data;
    }

    /** Opens the landing page: in the app over an activity, else in the browser. */
    public void dispatch(Context context, AdInfo2 adInfo, int flag) {
        String url = adInfo.landingUrl;
        if (url == null || url.length() == 0)
            return;
        if (context instanceof Activity) {
            new TaskRemover().jump(context, adInfo, url, null);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            ErrorReporter.getInstance().report(context, 138, e.getMessage(), adInfo.key, flag);
        }
    }

    /** 1 when the deeplink opened an app; otherwise the landing page is opened and 0 returned. */
    public int dispatchDeeplink(String deeplink, AdInfo2 adInfo, Context context, Object extra, int flag) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            ErrorReporter.getInstance().sendEvent(context, 140, adInfo.key, "deeplink", flag);
            return 1;
        } catch (Exception e) {
            dispatch(context, adInfo, flag);
            return 0;
        }
    }
}
