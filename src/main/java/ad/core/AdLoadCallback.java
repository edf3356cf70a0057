package ad.core;

/**
 * Answer of an ad fetched without being shown (AdContainerView.selectAdById).
 */
public interface AdLoadCallback {
    void onAdLoaded(AdConfig config, AdItem item);

    void onAdFailed(String source);
}
