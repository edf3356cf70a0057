/*
 * Parses a category list. Each object in datas.cs becomes a CategoryBean appended to allCategorys
 * in server order. An entry that fails to parse is logged and skipped without stopping the loop.
 */
package com.selvatro.app.bean;

import com.selvatro.app.http.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"code":"200","msg":"成功","datas":{"cs":[{"id":3,"title":"标题","content":"描述","pic":"封面"},{"id":4,"title":"标题","content":"描述","pic":"封面"},{"id":0,"title":"所有","content":"所有","pic":"所有"}]},"scode":"20039"}
 */
public class GetCategorysBean extends BaseParser {
    public GetCategorysBean(String json) {
        super(json);
        JSONArray arr = JsonUtil.getValueOfJsonArray(this.datas, "cs");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = (JSONObject) arr.get(i);
                    CategoryBean bean = new CategoryBean(obj);
                    allCategorys.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Field initializers run right after super(json) and before the constructor body, so this list
     * already exists when the loop adds to it.
     */
    public List<CategoryBean> allCategorys = new ArrayList<>();

    /**
     * An inner class, so each instance is tied to the enclosing GetCategorysBean; its constructor
     * is package-private.
     */
    public class CategoryBean {
        CategoryBean(JSONObject obj) {
            this.id = JsonUtil.getValueOfInt(obj, "id");
            this.title = JsonUtil.getValueOfStr2(obj, "title");
            this.content = JsonUtil.getValueOfStr2(obj, "content");
            this.pic = JsonUtil.getValueOfStr2(obj, "pic");
        }

        public int id;
        public String title;
        public String content;
        public String pic;
    }
}
