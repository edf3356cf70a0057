// Alibaba Baichuan stand-in: result of a page opened through AlibcTrade (the URL that was opened)
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public final String url;

    public AlibcTradeResult(String url) {
        this.url = url;
    }
}
