// Stand-in for the Pangle/CSJ ad SDK (not served): TTAdManager, makes TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** Version of this stand-in, reported in place of the SDK's. */
    private static final String SDK_VERSION = "standin-1";
    private final TTGlobalAppDownloadController downloadController = new TTGlobalAppDownloadController();

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        return downloadController;
    }
}
