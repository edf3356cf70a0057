package ad.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The parsed ad list (adConfigs) and the channels of the built-in popup/banner (adList), cached
 * under "adinfo".
 */
public class AdConfig2 implements Serializable {
    public ArrayList<AdConfig> adConfigs = new ArrayList<>();
    public ArrayList<ChannelConfig> adList = new ArrayList<>();
}
