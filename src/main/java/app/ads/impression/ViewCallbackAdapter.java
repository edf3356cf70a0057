/*
 * Carries a binder reference so the impression checker can reach its listener.
 */
package app.ads.impression;

public class ViewCallbackAdapter implements NativeAdBinder.NativeViewCallback {
    public final NativeAdBinder binder;

    public ViewCallbackAdapter(NativeAdBinder binder) {
       this.binder = binder;
    }
}
