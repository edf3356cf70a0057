// Alibaba Baichuan stand-in: a Taobao page that AlibcTrade.openByBizCode opens, given by its web URL
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String genOpenUrl();
}
