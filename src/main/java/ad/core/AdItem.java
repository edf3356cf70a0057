package ad.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad of the ad server's answer ({"ad":{...}}), parsed by AdManager3.parseAd.
 */
public class AdItem implements JsonModel {
    public String key;
    public String title;
    public String description;
    public String action;
    public String deeplink;
    public String landing;
    public String download;
    public String imageTag;
    public int layoutType;
    public Material material;
    public String[] impressionTrackers;
    public String[] clickTrackers;
    private MaterialItem image;
    private MaterialItem web;

    /** Video material of an ad: the video, its cover and end card, and the page shown over it. */
    public static class Material implements Serializable {
        public String videoUrl;
        public String coverUrl;
        public String pageUrl;
        public String type;
        public String height;
        public String endcard;
        public String cover;
    }

    public MaterialItem getImage() {
        return image;
    }

    public MaterialItem getWeb() {
        return web;
    }

    @Override
    public void parseJson(JSONObject json) {
        key = json.optString("id");
        title = json.optString("title");
        description = json.optString("desc");
        action = json.optString("action");
        deeplink = json.optString("deeplink", null);
        landing = json.optString("landing");
        download = json.optString("download");
        imageTag = json.optString("tag", null);
        layoutType = json.optInt("layout");
        impressionTrackers = toArray(json.optJSONArray("imp"));
        clickTrackers = toArray(json.optJSONArray("clk"));
        JSONObject o = json.optJSONObject("image");
        if (o != null) {
            image = new MaterialItem();
            image.parseJson(o);
        }
        o = json.optJSONObject("web");
        if (o != null) {
            web = new MaterialItem();
            web.parseJson(o);
        }
        o = json.optJSONObject("video");
        if (o != null) {
            material = new Material();
            material.videoUrl = o.optString("videoUrl");
            material.coverUrl = o.optString("coverUrl");
            material.pageUrl = o.optString("pageUrl");
            material.type = o.optString("type");
            material.height = o.optString("height");
            material.endcard = o.optString("endcard");
            material.cover = o.optString("cover");
        }
    }

    static String[] toArray(JSONArray array) {
        if (array == null)
            return new String[0];
        String[] res = new String[array.length()];
        for (int i = 0; i < res.length; i++)
            res[i] = array.optString(i);
        return res;
    }
}
