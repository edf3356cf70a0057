package ad.core;

/**
 * An ad ready to show, built by AdManager3.buildInfo from an AdItem.
 */
public class AdInfo2 {
    public AdConfig config;
    public AdData data = new AdData();
    public String key;
    public int adType;
    public String imageTag;
    public String cachedPath;
    public String actionType;
    public String downloadUrl;
    public String webUrl;
    public String landingUrl;
    public String deeplink;
    public int downloadSource;
    public String[] clickTrackers;
    public String[] impressionTrackers;
    public Layout layout = new Layout();
    public AdItem.Material material;
    public String cacheKey;
    public String title;
    public String description;

    public static class Layout {
        public int layoutType;
    }
}
