// Stand-in for the Kuaishou (kwad) ad SDK (not served): KsVideoPlayConfig, how a reward video is played.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean showLandscape, videoSoundEnable = true;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) { config.showLandscape = landscape; return this; }

        public Builder videoSoundEnable(boolean enable) { config.videoSoundEnable = enable; return this; }

        public KsVideoPlayConfig build() { return config; }
    }
}
