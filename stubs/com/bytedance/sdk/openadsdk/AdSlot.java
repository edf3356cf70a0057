// Stand-in for the Pangle/CSJ ad SDK (not served): AdSlot, the request (code id, count, accepted sizes) of a load call.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth, expressHeight;
    int imageWidth, imageHeight;
    boolean supportDeepLink;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }

        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            slot.imageWidth = widthPx;
            slot.imageHeight = heightPx;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }

        public AdSlot build() { return slot; }
    }
}
