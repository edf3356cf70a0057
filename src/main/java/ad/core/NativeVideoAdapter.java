package ad.core;

/**
 * Native and reward video ad of the SDK: shown by VideoAdView, no image is laid out.
 */
public class NativeVideoAdapter extends SimpleAdLayout {
    public NativeVideoAdapter(String adId) {
        super(adId);
    }
}
