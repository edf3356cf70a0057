package ad.core;

/**
 * Splash (kp) ad of the SDK: a full page image with the skip countdown.
 */
public class SplashAdapter extends BitmapPageView {
    public SplashAdapter(String adId) {
        super(adId);
    }
}
