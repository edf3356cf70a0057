// Alibaba Baichuan stand-in: how AlibcTrade shows a page (open type, client app, fail mode, back URL)
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    public OpenType openType = OpenType.Auto;
    /** "taobao" or "tmall" */
    public String clientType = "taobao";
    public AlibcFailModeType nativeOpenFailedMode;
    public String backUrl;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
        this.nativeOpenFailedMode = mode;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
