package ad.core;

import java.io.Serializable;

/**
 * A built-in channel (cp popup, hf banner, hb red packet) taken from one AdConfig.
 */
public class ChannelConfig implements Serializable {
    public String type;
    public int enabled;
    public String adId;
    public int displaySeconds;

    public ChannelConfig(AdConfig config) {
        type = config.spaceType;
        enabled = config.builtInOpen;
        adId = config.adTag;
        displaySeconds = config.advertInterval;
    }
}
