package ad.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AdSdk {
    private static final AdSdk instance = new AdSdk();

    public static AdSdk get() {
        return instance;
    }

    /** Download controller of the Pangle SDK, null when it is not started. */
    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        TTAdManager manager = TTAdSdk.getAdManager();
        return manager == null ? null : manager.getGlobalAppDownloadController(context);
    }
}
