/*
 * Callback interface that reports an ad's load success, a load failure with an error code, and its
 * close.
 */
package ad.core;

public interface AdResultCallback {
    void onLoaded();
    void onError(String errCode);
    void onClosed();
}
