package ad.core;

/**
 * Ends of a shown ad: its display time ran out, or it was closed with a status and code.
 */
public interface AdSizeConfig {
    void onTimeout();

    void onAdEvent(int status, int code);
}
