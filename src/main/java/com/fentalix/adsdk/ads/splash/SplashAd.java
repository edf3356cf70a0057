/*
 * Handle for a splash ad whose only operation is destroy.
 */
package com.fentalix.adsdk.ads.splash;

public interface SplashAd {

    public void destroy();
}
