/*
 * Parses an advert list response. BaseParser fills the envelope and datas, then the constructor
 * turns each object in datas.adinfos into a TheAdvertData, attaching a SubInfo only when hasSub is
 * true. Entries that fail to parse are skipped one by one, so dataList keeps the valid ones in
 * server order. fakeData replaces the parsed list wholesale, and hasNext reads the paging flag
 * straight from datas on each call.
 */
package com.selvatro.app.bean;

import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertDataBean extends BaseParser {

    /**
     * Not filled from the JSON; in this class only fakeData assigns it, so it stays 0 after
     * parsing.
     */
    public int autoPlaySpliteMin;
    public List<TheAdvertData> dataList = new ArrayList<>();

    public AdvertDataBean(String json) {
        super(json);
        // Skips item parsing for a null or empty string; the envelope and datas were already
        // handled by super.
        if (StringUtil.isNotEmpty(json)) {
            JSONArray arr = JsonUtil.getValueOfJsonArray(this.datas, "adinfos");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        // The catch sits inside the loop, so a failed cast or any exception below
                        // drops only this entry and parsing moves on to the next one.
                        JSONObject obj = (JSONObject) arr.get(i);
                        TheAdvertData bean = new TheAdvertData();
                        bean.adId = JsonUtil.getValueOfLong(obj, "adId");
                        bean.title = JsonUtil.getValueOfStr(obj, "title");
                        bean.content = JsonUtil.getValueOfStr(obj, "content");
                        bean.img_url = JsonUtil.getValueOfStr(obj, "img_url");
                        bean.type = JsonUtil.getValueOfInt(obj, "type");
                        bean.detail_url = JsonUtil.getValueOfStr(obj, "detail_url");
                        bean.hasSub = JsonUtil.getValueOfboolean(obj, "hasSub");
                        if (bean.hasSub) {
                            // getJSONObject throws when hasSub is true but subInfo is absent, so
                            // such an entry is discarded entirely rather than kept without a
                            // SubInfo.
                            JSONObject subInfo = obj.getJSONObject("subInfo");
                            bean.subInfo = new TheAdvertData.SubInfo();
                            bean.subInfo.pic = JsonUtil.getValueOfStr(subInfo, "pic");
                            bean.subInfo.jumpUrl = JsonUtil.getValueOfStr(subInfo, "jumpUrl");
                            bean.subInfo.subTitle = JsonUtil.getValueOfStr(subInfo, "subTitle");
                            bean.subInfo.originPrice = JsonUtil.getValueOfDouble(subInfo, "originPrice");
                            bean.subInfo.price = JsonUtil.getValueOfDouble(subInfo, "price");
                            bean.subInfo.title = JsonUtil.getValueOfStr(subInfo, "title");
                            bean.subInfo.goodsId = JsonUtil.getValueOfStrLong(subInfo, "goodsId");
                        }
                        bean.md5 = JsonUtil.getValueOfStr(obj, "md5");
                        dataList.add(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Overwrites both fields with the caller's list reference and value, discarding whatever the
     * constructor parsed.
     */
    public void fakeData(List<TheAdvertData> list, int os) {
        this.autoPlaySpliteMin = os;
        this.dataList = list;
    }

    public int getDataCount() {
        return dataList.size();
    }

    /**
     * Returns false when datas is null or hasNext is missing or cannot be read as a boolean,
     * because the thrown exception is caught and the initial false is kept.
     */
    public boolean hasNext() {
        boolean hasNext = false;
        try {
            hasNext = this.datas.getBoolean("hasNext");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNext;
    }
}
