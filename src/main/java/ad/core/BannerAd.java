/*
 * Lays out a loaded SELF-network banner image inside its container, with an optional close button.
 */
package ad.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public class BannerAd extends AdView2 {
    public BannerAd(String adTag) {
        super(adTag);
        unitId = AdNetworkType.SELF;
    }
    @Override
    protected void attachImage(int len, AdInfo2 ad, Bitmap image, boolean spanned) {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(-1, -2);
        container.setLayoutParams(layout);
        int w = image.getWidth();
        int h = image.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        if (DeviceInfoUtil.getOrientation(context) != ActivityInfo.SCREEN_ORIENTATION_USER) {
            int width = DeviceInfoUtil.getDisplayMetrics(context).widthPixels;
            params.width = width;
            params.height = (int) (width / (w / (float) h));
            container.addView(spanned ? multImageView : imageView, params);
            if (ad.config.closeAble == 0)
                addCloseButton(container, false, ClickUrlUtil.getInstance().dpToPx(18, context), ClickUrlUtil.getInstance().dpToPx(18, context));
            return;
        }
        container.addView(spanned ? multImageView : imageView, layout);
        if (ad.config.closeAble == 0)
            addCloseButton(container, false, ClickUrlUtil.getInstance().dpToPx(18, context), ClickUrlUtil.getInstance().dpToPx(18, context));
    }

    @Override
    protected void onUrlsReady(Context context, String[] imgUrls, String[] tClickUrls, int adType, RelativeLayout layout) {
    }
}
