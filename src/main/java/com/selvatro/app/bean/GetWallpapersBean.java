/*
 * Parses a wallpaper page: the category string from datas, plus each object in datas.wallpapers as
 * a WallpaperBean appended in server order. An entry that fails to parse is logged and skipped, so
 * allWallpapers holds only the entries that converted.
 */
package com.selvatro.app.bean;

import com.selvatro.app.http.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"code":"200","msg":"成功","datas":{"wallpapers":[{"id":1,"type":1,"name":"title","info":"detail","pic":"https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1007561407,1145395930&fm=26&gp=0.jpg","category":"create_time"}],"category":"cate"},"scode":"20040"}
 */
public class GetWallpapersBean extends BaseParser {
    public GetWallpapersBean(String json) {
        super(json);
        JSONArray arr = JsonUtil.getValueOfJsonArray(this.datas, "wallpapers");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = (JSONObject) arr.get(i);
                    WallpaperBean bean = new WallpaperBean(obj);
                    allWallpapers.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both initializers run after super(json) and before the constructor body, so datas is set
     * here and the list exists before the loop fills it.
     */
    public String category = JsonUtil.getValueOfStr2(this.datas, "category");
    public List<WallpaperBean> allWallpapers = new ArrayList<>();

    /**
     * Inner class holding one wallpaper. Each entry carries its own category, separate from the
     * page-level one above.
     */
    public class  WallpaperBean {
        WallpaperBean(JSONObject obj) {
            this.id = JsonUtil.getValueOfInt(obj, "id");
            this.type = JsonUtil.getValueOfInt(obj, "type");
            this.name = JsonUtil.getValueOfStr2(obj, "name");
            this.info = JsonUtil.getValueOfStr2(obj, "info");
            this.pic = JsonUtil.getValueOfStr2(obj, "pic");
            this.category = JsonUtil.getValueOfStr2(obj, "category");
        }

        public int id;
        public int type;
        public String name;
        public String info;
        public String pic;
        public String category;

    }
}
