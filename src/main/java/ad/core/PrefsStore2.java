/*
 * Reads and writes single typed values in a named private SharedPreferences file. The reader
 * chooses its getter from the simple name of the requested class, and the writer from the value's
 * runtime type; both support only String, Integer, Long, Float and Boolean.
 */
package ad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore2 {

    /**
     * Returns null for an empty key, a null class or an unsupported type. An absent key gives null
     * for String, -1 for the number types and false for Boolean, so a stored -1 can't be told
     * apart from a missing entry.
     */
    public static Object getPrefValue(Context context, String name, String key, Class clazz) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(key)) {
            if (clazz != null) {
                String classStr = clazz.getSimpleName();
                if ("String".equals(classStr)) {
                    return preferences.getString(key, null);
                } else if ("Integer".equals(classStr)) {
                    return preferences.getInt(key, -1);
                } else if ("Long".equals(classStr)) {
                    return preferences.getLong(key, -1l);
                } else if ("Float".equals(classStr)) {
                    return preferences.getFloat(key, -1f);
                } else if ("Boolean".equals(classStr)) {
                    return preferences.getBoolean(key, false);
                }
            }
        }
        return null;
    }

    /**
     * An empty key, a null value or an unsupported type returns without committing. Otherwise
     * commit() writes synchronously and its result is ignored.
     */
    public static void putPrefValue(Context context, String name, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (!TextUtils.isEmpty(key)) {
            if (value != null) {
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else {
                    return;
                }
                editor.commit();
            }
        }
    }
}
