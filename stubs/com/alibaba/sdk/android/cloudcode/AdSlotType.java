// Stand-in for the Alibaba cloudcode ad SDK (not served): AdSlotType, the kinds of ad slot.
package com.alibaba.sdk.android.cloudcode;

public class AdSlotType {
    public static final int SPLASH = 1;
    public static final int INTERSTITIAL = 2;
    public static final int BANNER = 3;
}
