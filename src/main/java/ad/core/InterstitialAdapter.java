package ad.core;

/**
 * Interstitial (cp) ad of the SDK: the image with its close button.
 */
public class InterstitialAdapter extends ImageAdLayout {
    public InterstitialAdapter(String adId) {
        super(adId);
    }
}
