/*
 * Reads an update check: the hasNewVersion flag from datas and, when a version object exists, its
 * url, content and title.
 */
package com.selvatro.app.bean;

import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.JsonUtil;

import org.json.JSONObject;

/**
 * 获取更新信息
 */
public class GetVersionBean extends BaseParser {
    public GetVersionBean(String json) {
        super(json);
        JSONObject payload = JsonUtil.getValueOfObject(this.datas, "version");
        // Without a version object the three strings stay null.
        if (payload != null) {
            this.url = JsonUtil.getValueOfStr2(payload, "url");
            this.content = JsonUtil.getValueOfStr2(payload, "content");
            this.title = JsonUtil.getValueOfStr2(payload, "title");
        }
    }

    public String url;
    public String content;
    public String title;
    /**
     * Initialized after super(json), so datas is already available. The string value is converted
     * by StringUtil.parseToBoolean.
     */
    public boolean hasNewVersion = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(datas, "hasNewVersion"));
}
