/*
 * Describes a click on an ad for DouQuanShopHelper. Type TYPE_OPEN_COUPON triggers a link lookup
 * by shopOrSellId, and any other type opens the shop by that id.
 */
package com.selvatro.app.advertse.douquan;

public class DouQuanClickBean {
    public DouQuanClickBean() {
    }

    public static final int TYPE_OPEN_SHOP = 1;
    public static final int TYPE_OPEN_COUPON = 2;
    public int type;
    public String url;
    public boolean isTaobao;
    public long shopOrSellId;

    @Override
    public String toString() {
        return "DouQuanClickBean{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", isTaobao=" + isTaobao +
                ", shopOrSellId=" + shopOrSellId +
                '}';
    }
}
