/*
 * Subclass of AdView2 that leaves the URL callback empty and, when an image arrives, fills a
 * full-size container with the center-cropped animated or still image view, then passes the
 * container to addBannerView.
 */
package ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class BitmapPageView extends AdView2 {

    /**
     * Left empty, so this class does its work only in attachImage.
     */
    @Override
    protected void onUrlsReady(Context context, String[] pcAdUrls, String[] mobAdUrls, int needImageWH, RelativeLayout layout) {}

    @Override
    protected void attachImage(int needImageWH, AdInfo2 adInfo, Bitmap bitmap, boolean isGif) {
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLayoutParams);
        RelativeLayout.LayoutParams broadcastImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        broadcastImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // isGif decides which one of the two inherited image views goes into the container; the
        // other is not added.
        if (isGif){
            multImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(multImageView,broadcastImageParams);
        }else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView,broadcastImageParams);
        }
        addBannerView(container, this, needImageWH, 1);
    }

    public BitmapPageView(String resourceID) {
        super(resourceID);
        // This runs after the super constructor, so it replaces any unitId that constructor set.
        unitId = AdNetworkType.BITMAP_PAGE;
    }

}
