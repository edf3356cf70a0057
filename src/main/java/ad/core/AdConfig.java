package ad.core;

import java.io.Serializable;

/**
 * One ad entry of the SDK config (AdConfigParser fills it); the flags below it are per-show state.
 */
public class AdConfig implements Serializable {
    public String network;
    public String adCode;
    public String imgUrl;
    public int closeAble;
    public int hbClose;
    public int builtInOpen;
    public int advertInterval;
    public String adTag;
    public String spaceType;
    public int frame;
    public boolean animate;
    // ids of the ad request, set from the SDK app id and adTag when the config is saved
    public String appId;
    public String slotId;
    public int closeAfterClick;
    public int closeEnabled;
    public int adWidth;
    public int adHeight;
    public String[] impressionUrls;
    public String[] clickUrls;
    public boolean showing;
    public boolean clickReported;
    public boolean impressionReported;
}
