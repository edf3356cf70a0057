package ad.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of the SDK: named files, plus "st_url" for material urls and "st_state" for
 * download states.
 */
public class PrefsStore {
    private static final String URL_FILE = "st_url";
    private static final String STATE_FILE = "st_state";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String file) {
        return prefs(context, file).getString(key, "");
    }

    public static void putString(Context context, String key, String value, String file) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String file) {
        return getString(context, key, file);
    }

    public static String getValue(Context context, String key, String file) {
        return getString(context, key, file);
    }

    public static String getUrl(Context context, String key) {
        return getString(context, key, URL_FILE);
    }

    public static void saveUrl(Context context, String key, String url) {
        putString(context, key, url, URL_FILE);
    }

    public static String get(Context context, String key) {
        return getString(context, key, STATE_FILE);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value, STATE_FILE);
    }

    public static void remove(Context context, String key) {
        prefs(context, STATE_FILE).edit().remove(key).apply();
    }
}
