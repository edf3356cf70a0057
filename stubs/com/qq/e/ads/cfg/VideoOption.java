// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): VideoOption, how a native ad's video plays.
package com.qq.e.ads.cfg;

public class VideoOption {
    private boolean autoPlayMuted = true, needProgressBar = true, enableDetailPage = true, enableUserControl;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) { option.autoPlayMuted = muted; return this; }

        public Builder setNeedProgressBar(boolean need) { option.needProgressBar = need; return this; }

        public Builder setEnableDetailPage(boolean enable) { option.enableDetailPage = enable; return this; }

        public Builder setEnableUserControl(boolean enable) { option.enableUserControl = enable; return this; }

        public VideoOption build() { return option; }
    }
}
