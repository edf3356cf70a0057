package ad.core;

/**
 * Native unified ad of the SDK: the app lays it out from its image info.
 */
public class NativeUnifiedAdapter extends SimpleAdLayout {
    public NativeUnifiedAdapter(String adId) {
        super(adId);
    }
}
