// HtmlTextView stand-in: loads <img> sources over HTTP(S) (relative ones against baseUrl) on a background thread and
// redraws the TextView when each arrives; matchParentWidth scales images to the view width
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView mContainer;
    private final String mBaseUrl;
    private final boolean mMatchParentWidth;

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        mContainer = textView;
        mBaseUrl = baseUrl;
        mMatchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable drawable = new UrlDrawable();
        new Thread(() -> {
            try (InputStream in = (mBaseUrl == null ? new URL(source) : new URL(new URL(mBaseUrl), source)).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return;
                mContainer.post(() -> {
                    BitmapDrawable image = new BitmapDrawable(mContainer.getResources(), bitmap);
                    int width = mContainer.getWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
                    float scale = mMatchParentWidth && width > 0 ? width / (float) bitmap.getWidth() : 1f;
                    image.setBounds(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
                    drawable.image = image;
                    drawable.setBounds(image.getBounds());
                    // re-set the text so the new image size is laid out
                    mContainer.setText(mContainer.getText());
                });
            } catch (Exception e) {
                android.util.Log.w("HtmlHttpImageGetter", "image not loaded: " + source, e);
            }
        }).start();
        return drawable;
    }

    /** Placeholder the text keeps; draws the image once it has been loaded. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }
    }
}
