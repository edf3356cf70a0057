package ad.core;

import java.io.Serializable;

public class AdPriority implements Serializable {
    public int startModel;
    public int endModel;
    public String mediaKey;
}
