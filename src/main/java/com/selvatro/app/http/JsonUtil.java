/*
 * Wraps a JSONObject parsed from a response string and provides lenient static readers for
 * org.json objects. The constructor falls back to an empty object, so instance getters and puts
 * work on something even for bad input. Each static getter returns a default (null, "", 0 or
 * false) when the object is null, the key is missing or conversion fails, so callers cannot tell
 * these cases apart. getJsonStringByEntity goes the other way, turning an object into JSON with
 * Gson.
 */
package com.selvatro.app.http;

import com.google.gson.Gson;
import com.selvatro.app.framework_util.common.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    public JSONObject mJSONObject;
    /**
     * Any parse failure leaves an empty object, so mJSONObject is non-null after construction and
     * later lookups just miss.
     */
    public JsonUtil(String mRespStr) {
        try {
            mJSONObject = new JSONObject(mRespStr);
        } catch (Exception e) {
            mJSONObject = new JSONObject();
        }
    }

    public JSONObject getRootObj() {
        return mJSONObject;
    }

    /**
     * Returns null for a missing key, through getValueOfStr.
     */
    public String getString(String key) {
        if (mJSONObject != null) {
            return JsonUtil.getValueOfStr(mJSONObject, key);
        }
        return null;
    }

    /**
     * A null nvalue is stored as an empty string. Put errors are printed, not thrown.
     */
    public void put(String key, String nvalue, String ovalue) {
        if (mJSONObject != null) {
            try {
                if (nvalue == null)
                    nvalue = "";
                mJSONObject.put(key, nvalue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Always stores nvalue, then reports whether it differs from ovalue: "a" over "a" gives false,
     * "b" over "a" gives true, and a null ovalue gives true.
     */
    public boolean putWithCmp(String key, String nvalue, String ovalue) {
        if (mJSONObject != null) {
            boolean flag = true;
            if (nvalue == null)
                nvalue = "";
            try {
                mJSONObject.put(key, nvalue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((ovalue != null) && (ovalue.equals(nvalue)))
                flag = false;
            return flag;
        }
        return false;
    }

    @Override
    public String toString() {
        if (mJSONObject == null) {
            return null;
        }
        return mJSONObject.toString();
    }

    /**
     * The static getters share one pattern: start from a default, read only when the object is
     * non-null and has the key, and swallow any conversion error.
     */
    public static String getValueOfStr(JSONObject jsonObject, String key) {
        String value = null;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                value = jsonObject.getString(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static double getValueOfDouble(JSONObject jsonObject, String key) {
        double value = 0;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                value = jsonObject.getDouble(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Like getValueOfStr, but defaults to "" instead of null, which lets getValueOfboolean call
     * equals on the result without a null check.
     */
    public static String getValueOfStr2(JSONObject jsonObject, String key) {
        String value = "";
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                value = jsonObject.getString(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static int getValueOfInt(JSONObject jsonObject, String key) {
        int value = 0;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                value = jsonObject.getInt(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static long getValueOfLong(JSONObject jsonObject, String key) {
        long value = 0L;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                value = jsonObject.getLong(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 获取字符串数字
     */
    public static int getValueOfStrInt(JSONObject convertToInt, String key) {
        // Reads the value as text, then parses it: "42" gives 42, while a missing key, empty text
        // or "4.2" gives 0. A null object also ends in the catch and yields 0.
        try {
            String value = null;
            if (convertToInt.has(key)) {
                value = convertToInt.getString(key);
            }
            if (StringUtil.isNotEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取字符串数字
     */
    public static long getValueOfStrLong(JSONObject convertToInt, String key) {
        // Works like getValueOfStrInt but uses Long.parseLong, so text beyond int range such as
        // "3000000000" parses.
        try {
            String value = null;
            if (convertToInt.has(key)) {
                value = convertToInt.getString(key);
            }
            if (StringUtil.isNotEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
        }
        return 0l;
    }

    /**
     * 获取字符串float
     */
    public static float getValueOfStrFloat(JSONObject convertToInt, String key) {
        // "4.2" gives 4.2f, and missing, empty or unparsable text gives 0f.
        try {
            String value = null;
            if (convertToInt.has(key)) {
                value = convertToInt.getString(key);
            }
            if (StringUtil.isNotEmpty(value)) {
                return Float.parseFloat(value);
            }
        } catch (Exception e) {
        }
        return 0f;
    }

    public static boolean getValueOfboolean(JSONObject jsonObject, String key) {
        boolean value = false;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                value = jsonObject.getBoolean(key);
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * True only when the text equals trueValue exactly, as "1" does with trueValue "1". A null
     * trueValue always gives false.
     */
    public static boolean getValueOfboolean(JSONObject jsonObject, String key, String trueValue) {
        return getValueOfStr2(jsonObject, key).equals(trueValue);
    }

    /**
     * 获取jsonobject
     */
    public static JSONObject getValueOfObject(JSONObject jsonObject, String obj) {
        JSONObject o = null;
        try {
            if (jsonObject != null && jsonObject.has(obj)) {
                o = jsonObject.getJSONObject(obj);
            }
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Returns null for an index out of range, a null array or an element that is not a JSONObject,
     * because the failed get or cast is caught.
     */
    public static JSONObject getValueOfObject(JSONArray jsonArray, int i) {
        JSONObject o = null;
        try {
            o = (JSONObject) jsonArray.get(i);
        } catch (Exception e) {
        }
        return o;
    }

    public static JSONArray getValueOfJsonArray(JSONObject jsonObject, String key) {
        JSONArray array = null;
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                array = jsonObject.getJSONArray(key);
            }
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * Unlike the getters, this skips the null check on object. The exception is caught and printed
     * like any put error.
     */
    public static void putValue(JSONObject object, String key, String value) {
        try {
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key passes null to StringUtil.parseToBoolean along with defaultBoolean.
     */
    public static boolean getValueOfBooleanString(JSONObject jsonObject, String key, boolean defaultBoolean) {
        String value = getValueOfStr(jsonObject, key);
        return StringUtil.parseToBoolean(value, defaultBoolean);
    }

    /**
     * 把对象转换为Json串
     */
    public static String getJsonStringByEntity(Object monitorInfo) {
        // Creates a new Gson on each call and serializes the object's fields into a JSON string.
        Gson gson = new Gson();
        return gson.toJson(monitorInfo);
    }
}
