// Alibaba Baichuan stand-in: how a page is opened (Native: in the Taobao/Tmall app; Auto: app if present, else web)
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
