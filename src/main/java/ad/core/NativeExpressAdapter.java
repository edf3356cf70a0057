package ad.core;

/**
 * Native express ad of the SDK: the image laid out in the container.
 */
public class NativeExpressAdapter extends ImageAdLayout {
    public NativeExpressAdapter(String adId) {
        super(adId);
    }
}
