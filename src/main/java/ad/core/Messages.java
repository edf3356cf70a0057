package ad.core;

public class Messages {
    public static final String RESPONSE_LABEL = "code";
    public static final String RESULT_LABEL = "result";
    // GDT ads are reported to the container under the GDT source
    public static final String AD_MESSAGE = AdNetworkType.GDT;
}
