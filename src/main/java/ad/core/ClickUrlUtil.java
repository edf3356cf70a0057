package ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.vv.video.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ClickUrlUtil {
    private static ClickUrlUtil instance;

    public static synchronized ClickUrlUtil getInstance() {
        if (instance == null)
            instance = new ClickUrlUtil();
        return instance;
    }

    public int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Fills the click position macros of a url with the touch down and up points. */
    public String replaceMacros(String url, int downX, int downY, int upX, int upY) {
        if (url == null)
            return null;
        return url.replace("__DOWN_X__", String.valueOf(downX)).replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX)).replace("__UP_Y__", String.valueOf(upY));
    }

    public String[] fillClickPosition(String[] urls, int downX, int downY, int upX, int upY) {
        if (urls == null)
            return null;
        String[] res = new String[urls.length];
        for (int i = 0; i < urls.length; i++)
            res[i] = replaceMacros(urls[i], downX, downY, upX, upY);
        return res;
    }

    /** True when the url is a web page the click can open. */
    public boolean check(Context context, String url) {
        if (url == null || url.length() == 0)
            return false;
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Click on an ad with an app to download: starts the download. */
    public void report(Context context, AdInfo2 adInfo) {
        RetryPolicy.getInstance().downloadApp(context, adInfo, adInfo.downloadSource);
    }

    public void unbind(ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    /** Detaches the image and background of the view and frees their bitmaps. */
    public void releaseImage(ImageView imageView) {
        if (imageView == null)
            return;
        Drawable image = imageView.getDrawable();
        Drawable background = imageView.getBackground();
        imageView.setImageDrawable(null);
        imageView.setBackground(null);
        for (Drawable d : new Drawable[]{image, background}) {
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
    }

    public boolean isGif(String url) {
        return url != null && url.split("\\?")[0].toLowerCase().endsWith(".gif");
    }

    public void openDeepLink(Context context, AdInfo2 adInfo) {
        ClickDispatcher.getInstance().dispatchDeeplink(adInfo.deeplink, adInfo, context, null, 1);
    }

    public void registerWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(UserAgentProvider.getInstance().getUserAgent(webView.getContext()));
    }

    /** Local file of a material url, under files/video (cleared by BannerAdManager). */
    public String getCachePath(Context context, Uri uri) {
        String last = uri.getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        String ext = dot >= 0 && last.length() - dot <= 5 ? last.substring(dot) : "";
        return new File(context.getFilesDir(), "video/" + Md5Util.md5(uri.toString()) + ext).getAbsolutePath();
    }
}
