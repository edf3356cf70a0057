package ad.core;

/**
 * State of the red packet, cached under AdKeys.redPacketKey. It extends AdPriority because the
 * parser reads the same cache entry for the media chosen last.
 */
public class AdState extends AdPriority {
    public String key;
    public int status;
    public int claimed;
    public boolean pending;
    public String imageUrl;
}
