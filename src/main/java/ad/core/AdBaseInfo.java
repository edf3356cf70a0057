package ad.core;

public class AdBaseInfo {
    public int startModel;
    public int endModel;
    public String mediaKey;
    public String switchValue;
    public String level;
    public long timestamp;
    public String params;
    public int errOpen;
    public int leadNum;
    public int builtInOpen;
    public int builtInDuration;
    public int materialClear;
    public int redCount;
}
