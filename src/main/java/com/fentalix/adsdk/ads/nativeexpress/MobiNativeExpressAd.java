/*
 * Render and interaction callbacks for a native express ad; on success the rendered View is passed
 * for the caller to place.
 */
package com.fentalix.adsdk.ads.nativeexpress;

import android.view.View;

public interface MobiNativeExpressAd {

    void onRenderSuccess(View view);


    void onRenderFail();


    void onAdClicked();


    void onAdShow();
}
