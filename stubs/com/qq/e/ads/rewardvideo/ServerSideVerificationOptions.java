// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): ServerSideVerificationOptions, user id and custom data of a reward.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    String userId, customData;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) { options.userId = userId; return this; }

        public Builder setCustomData(String customData) { options.customData = customData; return this; }

        public ServerSideVerificationOptions build() { return options; }
    }
}
