/*
 * Parses datas.wallpapers and splits the entries by type. An entry with type 1 becomes the main
 * wallpaper, and every other entry joins subPidWallpapers in server order. Entries that fail to
 * parse are logged and skipped.
 */
package com.selvatro.app.bean;

import com.selvatro.app.http.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"code":"200","msg":"成功","datas":{"wallpapers":[{"id":1,"cid":1,"type":1,"name":"title","info":"detail","pic":"https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1007561407,1145395930&fm=26&gp=0.jpg","category":"create_time","watermark":"watermark"},{"id":2,"cid":1,"type":2,"name":"title","info":"detail","pic":"https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1007561407,1145395930&fm=26&gp=0.jpg","category":"create_time","watermark":"watermark"}]},"scode":"20095"}
 */
public class GetPidWallpaperBean extends BaseParser {
    /**
     * Null when no type-1 entry parsed. With several, the last one wins: types 1, 2, 1 leave the
     * third entry here and only the second in the list.
     */
    public PidWallpaperBean mainPidWallpaperBean;

    /**
     * Every entry whose type is not 1, such as 2 in the sample, kept in array order.
     */
    public List<PidWallpaperBean> subPidWallpapers = new ArrayList<>();

    public GetPidWallpaperBean(String json) {
        super(json);
        JSONArray jsonArray = JsonUtil.getValueOfJsonArray(datas, "wallpapers");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    PidWallpaperBean pidWallpaperBean = new PidWallpaperBean(jsonObject);
                    if (pidWallpaperBean.type == 1) {
                        mainPidWallpaperBean = pidWallpaperBean;
                    } else {
                        subPidWallpapers.add(pidWallpaperBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies one wallpaper object field by field; adStatus is kept as a string rather than a
     * number.
     */
    public class PidWallpaperBean {
        PidWallpaperBean(JSONObject obj) {
            this.id = JsonUtil.getValueOfInt(obj, "id");
            this.cid = JsonUtil.getValueOfInt(obj, "cid");
            this.adStatus = JsonUtil.getValueOfStr2(obj, "adStatus");
            this.type = JsonUtil.getValueOfInt(obj, "type");
            this.name = JsonUtil.getValueOfStr2(obj, "name");
            this.info = JsonUtil.getValueOfStr2(obj, "info");
            this.pic = JsonUtil.getValueOfStr2(obj, "pic");
            this.category = JsonUtil.getValueOfStr2(obj, "category");
            this.watermark = JsonUtil.getValueOfStr2(obj, "watermark");
        }

        public int id;
        public int cid;
        public String adStatus;
        public int type;
        public String name;
        public String info;
        public String pic;
        public String category;
        public String watermark;

        /**
         * True only when adStatus is exactly the string "1"; null or any other value gives false.
         */
        public boolean isShowQsj() {
            return "1".equals(adStatus);
        }
    }
}
