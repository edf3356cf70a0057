package ad.core;

/**
 * Ad server of the SDK: the host comes from the system property "selvatro.adserver".
 */
public class ConfigKeys {
    public static final String PREF_NAME = System.getProperty("selvatro.adserver", "https://st.adserver.example/");
    public static final String KEY_APP = "st/config";
    public static final String KEY_BASE = "st/settings";
    public static final String KEY_LOG = "st/log";
    public static final String KEY_ORDER = "st/stats";
    public static final String KEY_CACHE = "st/cache";
    public static final String KEY_CONFIG = "st/ad";
}
