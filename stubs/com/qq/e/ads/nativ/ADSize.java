// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): ADSize, the size in dp a template ad is rendered at.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    final int width, height;

    public ADSize(int widthDp, int heightDp) {
        width = widthDp;
        height = heightDp;
    }
}
