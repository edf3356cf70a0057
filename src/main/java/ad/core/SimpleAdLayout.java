/*
 * Sets up an image ad unit for a placement but leaves URL handling and image attachment empty.
 */
package ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public class SimpleAdLayout extends AdView2 {

    public SimpleAdLayout(String placementId) {
        super(placementId);
        this.unitId = AdNetworkType.IMAGE;
    }

    @Override
    protected void onUrlsReady(Context context,String[] adUrls, String[] clickUrls, int type, RelativeLayout layout) {}

    /**
     * Draws nothing: the bitmap and item are ignored and the container is left untouched.
     */
    @Override
    protected void attachImage(int type, AdInfo2 adItem, Bitmap bitmap, boolean isMulti) {

    }
}
