// Stand-in for the Kuaishou (kwad) ad SDK (not served): SdkConfig, the settings given to KsAdSDK.init.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId, appName;
    boolean showNotification, debug;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder showNotification(boolean show) { config.showNotification = show; return this; }

        public Builder debug(boolean debug) { config.debug = debug; return this; }

        public SdkConfig build() { return config; }
    }
}
