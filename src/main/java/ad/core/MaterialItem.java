/*
 * Holds one material entry with its type, URL and pixel size parsed from JSON.
 */
package ad.core;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialItem implements JsonModel {
    private int width;
    private int height;
    private String url;
    private String type;

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
    @Override
    public void parseJson(JSONObject json) {
        try {
            type = json.isNull("type") ? null
                    : json.getString("type");
            url = json.isNull("url") ? null
                    : json.getString("url");
            width = json.isNull("w") ? 0
                    : json.getInt("w");
            height = json.isNull("h") ? 0
                    : json.getInt("h");
        } catch (JSONException e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * The array always has the JSON array's length. An element that is not an object is logged and
     * leaves a null slot at its index.
     */
    public static MaterialItem[] fromJsonArray(JSONArray jsonArray) {
        MaterialItem[] result = (MaterialItem[]) Array.newInstance(MaterialItem.class, jsonArray.length());
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                MaterialItem object = new MaterialItem();
                object.parseJson(jsonArray.getJSONObject(i));
                Array.set(result, i, object);
            } catch (JSONException e) {
                Logger.log(e.getMessage());
            }
        }
        return result;
    }
}
