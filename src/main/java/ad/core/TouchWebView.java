package ad.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView of an ad page. With a WebClickListener, a link tapped in the page is handed to it
 * instead of being opened; setOnTouch(false) lets touches pass through to the views below.
 */
public class TouchWebView extends WebView {
    private boolean touchEnabled = true;
    private WebClickListener clickListener;

    public interface WebClickListener {
        void onWebClick(String url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public TouchWebView(Context context, AdInfo2 adInfo) {
        super(context);
        ClickUrlUtil.getInstance().registerWebView(this);
        setDownloadListener(new DownloadStarter(context, adInfo));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (clickListener == null)
                    return false;
                clickListener.onWebClick(url);
                return true;
            }
        });
    }

    public void setOnTouch(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setWebClickListener(WebClickListener listener) {
        clickListener = listener;
    }

    public void loadLanding(String url) {
        loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
