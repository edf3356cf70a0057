/*
 * Parses a push check. Field initializers read hasMsg and limitTime from datas after super(json),
 * and the nested msg object becomes an stMsg when present. The private fakeData fills every field
 * with fixed sample values instead.
 */
package com.selvatro.app.bean;

import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.JsonUtil;

import org.json.JSONObject;

public class GetPushBean extends BaseParser {
    /**
     * The flag arrives as a string and is converted by StringUtil.parseToBoolean.
     */
    public boolean hasMsg = StringUtil.parseToBoolean(JsonUtil.getValueOfStr(datas, "hasMsg"));
    public long limitTime = JsonUtil.getValueOfLong(datas, "limitTime");
    /**
     * Hides the inherited String msg, so inside this class msg refers to this stMsg. It stays null
     * when datas has no msg object.
     */
    public stMsg msg;

    public GetPushBean(String json) {
        super(json);
        JSONObject jsonObject = JsonUtil.getValueOfObject(this.datas, "msg");
        if (jsonObject != null) {
            msg = new stMsg(jsonObject);
        }
    }

    private void fakeData() {
        this.hasMsg = true;
        this.limitTime = 1;
        this.msg = new stMsg();
        msg.id = 11;
        msg.icon = "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1007561407,1145395930&fm=26&gp=0.jpg";
        msg.title = "title";
        msg.subTitle = "subTitlesubTitlesubTitle";
        msg.type = "1";
        msg.url = "https://www.baidu.com";
    }

    public class stMsg {
        public int id;
        public String icon;
        public String title;
        public String subTitle;
        public String type;
        public String url;

        /**
         * Lets fakeData build an instance without any JSON.
         */
        public stMsg() {

        }

        public stMsg(JSONObject obj) {
            this.id = JsonUtil.getValueOfInt(obj, "id");
            this.icon = JsonUtil.getValueOfStr2(obj, "icon");
            this.title = JsonUtil.getValueOfStr2(obj, "title");
            this.subTitle = JsonUtil.getValueOfStr2(obj, "subTitle");
            this.type = JsonUtil.getValueOfStr2(obj, "type");
            this.url = JsonUtil.getValueOfStr2(obj, "url");
        }
    }
}
