// Alibaba Baichuan stand-in: what to do when the Taobao/Tmall app cannot be opened (JumpH5: open the page on the web)
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
