package ad.core;

import org.json.JSONObject;

public interface JsonModel {
    void parseJson(JSONObject json);
}
