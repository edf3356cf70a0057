package ad.core;

/**
 * Ad sources (also the keys of the source lists in the config), ad view labels and action types.
 */
public class AdNetworkType {
    public static final String SELF = "self";
    public static final String GDT = "gdt";
    public static final String SECONDARY = "secondary";
    public static final String GATED_SDK = "gated";
    public static final String OPTIONAL_SDK = "optional";
    // the SDK's own ads are reported to the container under the SELF source
    public static final String SOURCE = SELF;
    public static final String IMAGE = "image";
    public static final String BITMAP_PAGE = "page";
    public static final String AD_VIEW_TYPE_VIDEO = "video";
    public static final String WEB_LINK = "web";
    public static final String logPrefix = "st->";
}
