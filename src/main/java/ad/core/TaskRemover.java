package ad.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vv.video.VideoPlayerManager;

/**
 * Web pages of ads: the web material shown in the ad container (load), and the landing page
 * opened in the app over the current activity (jump).
 */
public class TaskRemover {

    public interface Callback {
        void onFinished();
    }

    /** Shows adInfo.webUrl in the container; taps on its links are ad clicks. */
    public void load(final Context context, final AdContainerView adView, final AdInfo2 adInfo, final boolean autoplay) {
        if (adInfo.webUrl == null || adInfo.webUrl.length() == 0)
            return;
        final TouchWebView webView = new TouchWebView(context, adInfo);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!ClickThrottle.allowTrigger())
                    return true;
                if (!adInfo.config.clickReported) {
                    adInfo.config.clickReported = true;
                    ErrorReporter.getInstance().reportEvent(context, adInfo.clickTrackers, 126, adInfo.key, 1, null);
                }
                adView.notifyEvent(3000, 0, null);
                if (adInfo.landingUrl == null || adInfo.landingUrl.length() == 0)
                    adInfo.landingUrl = url;
                ClickDispatcher.getInstance().dispatch(context, adInfo, 1);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // a web ad is loaded and shown once its page is; showing keeps AdView2.show from
                // fetching an image for it
                if (autoplay && !adInfo.config.impressionReported) {
                    adInfo.config.showing = true;
                    adView.attach(adView, AdNetworkType.SOURCE);
                    adInfo.config.impressionReported = true;
                    ErrorReporter.getInstance().reportEvent(context, adInfo.impressionTrackers, 111, adInfo.key, 1, null);
                    adView.notifyEvent(2000, 0, null);
                }
            }
        });
        adView.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        webView.loadUrl(adInfo.webUrl);
    }

    /** Opens url over the activity with a close button; callback runs when it is closed. */
    public void jump(Context context, AdInfo2 adInfo, String url, final Callback callback) {
        if (!(context instanceof Activity))
            return;
        final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        final RelativeLayout page = new RelativeLayout(context);
        page.setBackgroundColor(Color.WHITE);
        page.setClickable(true);
        final TouchWebView webView = new TouchWebView(context, adInfo);
        page.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        ImageView close = new ImageView(context);
        byte[] icon = CloseIconProvider.getInstance().getIconBytes();
        close.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        int size = ClickUrlUtil.getInstance().dpToPx(30, context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.topMargin = params.rightMargin = ClickUrlUtil.getInstance().dpToPx(10, context);
        page.addView(close, params);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(page);
                VideoPlayerManager.getInstance().destroyWebView(webView);
                if (callback != null)
                    callback.onFinished();
            }
        });
        content.addView(page, new ViewGroup.LayoutParams(-1, -1));
        webView.loadLanding(url);
    }
}
