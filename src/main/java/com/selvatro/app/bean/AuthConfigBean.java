/*
 * Reads the playtimes and wifi strings from the configs object inside datas, after BaseParser has
 * parsed the response envelope.
 */
package com.selvatro.app.bean;

import com.selvatro.app.http.JsonUtil;

import org.json.JSONObject;

public class AuthConfigBean extends BaseParser {
    public AuthConfigBean(String json) {
        super(json);
        JSONObject obj = JsonUtil.getValueOfObject(this.datas, "configs");
        playtimes = JsonUtil.getValueOfStr(obj, "playtimes");
        wifi = JsonUtil.getValueOfStr(obj, "wifi");
    }

    private String wifi;

    private String playtimes;
}
