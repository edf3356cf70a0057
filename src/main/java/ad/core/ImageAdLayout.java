/*
 * Lays out a single- or multi-image ad in the inherited container. attachImage first settles a
 * pixel size: the dp width and height from adParam, or, without adParam, the bitmap scaled to the
 * ad view's width at its own aspect ratio. It then sizes the container for the image, adding
 * padding and a close button for layout type 0. URL callbacks are ignored.
 */
package ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.dreamfly.AdParam;

public class ImageAdLayout extends AdView2 {

    public ImageAdLayout(String placementId) {
        super(placementId);
        this.unitId = AdNetworkType.IMAGE;
    }

    @Override
    protected void onUrlsReady(Context context,String[] adUrls, String[] clickUrls, int type, RelativeLayout layout) {}

    @Override
    protected void attachImage(int type, AdInfo2 adItem, Bitmap bitmap, boolean isMulti) {
        int width = 0;
        int height = 0;
        if(null!=adParam){
            width = adParam.getWidth();
            height = adParam.getHeight();
            float corner = adParam.getRadius();
            width = ClickUrlUtil.getInstance().dpToPx(width,context);
            height = ClickUrlUtil.getInstance().dpToPx(height,context);
            // The corner radius goes only to the view that isMulti selects for attaching.
            if(isMulti){
                multImageView.setRadius(corner);
            }else{
                imageView.setRadius(corner);
            }
        }else{
            //内建等比例缩放
            width = adView.getWidth();
            // An unmeasured view reports width 0; using the bitmap width then makes ratio 1,
            // keeping the natural size.
            if(width==0){
                width = bitmap.getWidth();
            }
            int iw = bitmap.getWidth();
            int ih = bitmap.getHeight();
            height = ih;
            // Example: view width 360 and a 720x400 bitmap give ratio 2.0, so height is 200.
            float ratio = (float)iw/width;
            if(ratio>0){
                height = (int) (ih / ratio);
            }else if(ratio<0){
                height = (int) (ih * ratio);
            }
        }
        if(adItem.layout.layoutType==0){
            int iph,ipw;
            iph = ClickUrlUtil.getInstance().dpToPx(8,context);
            ipw = ClickUrlUtil.getInstance().dpToPx(6,context);
            // The container is 6dp wider and 8dp taller than the image, matching the right and top
            // margins below, and an 18dp square close button is added.
            int actW = width + ipw;
            int actH = height + iph;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(actW,actH);
            container.setLayoutParams(params);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width,height);
            imageParams.topMargin= ClickUrlUtil.getInstance().dpToPx(8,context);
            imageParams.rightMargin= ClickUrlUtil.getInstance().dpToPx(6,context);
            container.addView(isMulti?multImageView:imageView,imageParams);

            int closeSize = ClickUrlUtil.getInstance().dpToPx(18,context);
            addCloseButton(container,false,closeSize,closeSize);


        }else{

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            container.setLayoutParams(params);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width,height);
            container.addView(isMulti?multImageView:imageView,imageParams);
        }
    }
}
