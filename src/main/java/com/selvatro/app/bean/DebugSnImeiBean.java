/*
 * Reads sn and imei from datas. The field initializers run after super(json) returns, so datas is
 * already parsed when they execute.
 */
package com.selvatro.app.bean;

import com.selvatro.app.http.JsonUtil;

/**
 * {"code":"200","msg":"成功","datas":{"sn":"...","imei":"..."}}
 */
public class DebugSnImeiBean extends BaseParser {
    public DebugSnImeiBean(String json) {
        super(json);
    }

    public String sn = JsonUtil.getValueOfStr2(this.datas, "sn");
    public String imei = JsonUtil.getValueOfStr2(this.datas, "imei");
}
