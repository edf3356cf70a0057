/*
 * Describes an ad slot request, built through the nested Builder. Each setter stores its value and
 * returns the builder for chaining. build copies the current values into a new slot, so one
 * builder can produce several slots. Unset fields come out as a null code id, an ad count of 0,
 * and width and height of -1.
 */
package com.fentalix.adsdk.ads;

public class MobiAdSlot {

    public String codeId;
    public int adCount;
    public int expressViewAcceptedWidth;
    public int expressViewAcceptedHeight;


    public static class Builder {
        public String codeId;
        public int adCount;
        public int expressViewAcceptedWidth = -1;
        public int expressViewAcceptedHeight = -1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int expressViewAcceptedWidth, int expressViewAcceptedHeight) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public MobiAdSlot build() {
            MobiAdSlot mobiAdSlot = new MobiAdSlot();
            mobiAdSlot.codeId = codeId;
            mobiAdSlot.adCount = adCount;
            mobiAdSlot.expressViewAcceptedWidth = expressViewAcceptedWidth;
            mobiAdSlot.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return mobiAdSlot;
        }
    }
}
