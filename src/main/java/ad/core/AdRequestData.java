package ad.core;

import java.util.HashMap;
import java.util.Vector;

public class AdRequestData {
    public AdBaseInfo baseInfo;
    public AdConfig2 requestInfo;
    public HashMap<String, Vector<String>> orderList;
}
