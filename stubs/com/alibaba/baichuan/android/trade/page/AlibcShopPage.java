// Alibaba Baichuan stand-in: the page of a Taobao shop
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {
    private final String shopId;

    public AlibcShopPage(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public String genOpenUrl() {
        return "https://shop" + shopId + ".taobao.com";
    }
}
