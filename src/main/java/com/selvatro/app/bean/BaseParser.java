/*
 * Parses the common response envelope: code, scode and msg as strings, plus the datas object that
 * subclasses read their own fields from.
 */
package com.selvatro.app.bean;

import com.selvatro.app.http.JsonUtil;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseParser {
    public String code;
    public String msg;
    public String scode;
    public JSONObject datas;

    /**
     * Any parse error, including JSON whose top level is not an object, is caught here, leaving
     * the fields not yet assigned as null.
     */
    public BaseParser(String json) {

        try {
            JSONObject obj = (JSONObject) new JSONTokener(json).nextValue();
            code = JsonUtil.getValueOfStr2(obj, "code");
            scode = JsonUtil.getValueOfStr2(obj, "scode");
            msg = JsonUtil.getValueOfStr2(obj, "msg");
            JSONObject obj1 = JsonUtil.getValueOfObject(obj, "datas");
            if (obj1 != null) {
                datas = (JSONObject) obj1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Success means the code string equals "200" exactly; a null code gives false.
     */
    public boolean isSucessed() {
        return "200".equals(getCode());
    }
}
