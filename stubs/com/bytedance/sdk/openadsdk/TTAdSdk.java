// Stand-in for the Pangle/CSJ ad SDK (not served): TTAdSdk, init with an app id and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Loads answer with an error until init was given a config with an app id. */
    static boolean isInitSuccess() {
        return config != null && !TextUtils.isEmpty(config.appId);
    }
}
