/*
 * Builds a launch description from a JSON string: an app name, a class name, an unlock-screen flag
 * and a map of string extras taken from the propertys object. A failure before the map loop leaves
 * the remaining fields at their defaults. Each property is copied separately, so one bad value
 * does not stop the rest.
 */
package com.selvatro.app.bean;

import android.util.Log;

import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.JsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AppJumpBean {
    public String appName;
    public String className;
    /**
     * Filled key by key in the constructor; stays empty when propertys is absent.
     */
    public Map<String, String> propertys = new HashMap<>();
    public boolean isNeedUnlockScreen = false;

    public AppJumpBean(String json) {
        try {
            JSONObject obj = (JSONObject) new JSONTokener(json).nextValue();
            appName = JsonUtil.getValueOfStr2(obj, "appName");
            className = JsonUtil.getValueOfStr2(obj, "className");
            isNeedUnlockScreen = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(obj, "isNeedUnlockScreen"));
            JSONObject jsonObject = JsonUtil.getValueOfObject(obj, "propertys");
            if (jsonObject != null) {
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    try {
                        String key = it.next();
                        // Non-string values, such as numbers, throw ClassCastException here and
                        // are skipped for that key only.
                        String value = (String) jsonObject.get(key);
                        Log.i("--AppJumpBean", key + "--" + value);
                        propertys.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
