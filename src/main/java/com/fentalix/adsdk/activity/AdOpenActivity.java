/*
 * Full-screen in-app browser that builds its whole layout in code and loads the page named by the
 * "openUrl" intent extra. onCreate restores the theme fields, then calls initLayout. initLayout
 * creates the title bar, web view and progress strip and attaches their clients, and onCreate then
 * loads the URL. The web view's clients feed load progress into the strip and page titles into the
 * title bar. Back presses walk the page history before closing, the title bar's close button
 * finishes at once, and onDestroy detaches and destroys the web view.
 */
package com.fentalix.adsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.view.ProgressView;
import app.ads.sdk.view.RootView;
import app.ads.view.TitleBar;

/**
 * 功能描述：广告打开activity
 */
@SuppressLint( "SetJavaScriptEnabled" )
public class AdOpenActivity extends Activity implements TitleBar.OnCloseClickListener {

    /**
     * Read from the "openUrl" intent extra in onCreate; when it is absent nothing is loaded and
     * only the empty layout shows.
     */
    public String openUrl;

    public TitleBar titleBar;
    public ProgressView progressBar;
    public WebView webView;
    public RootView rootLayout;
    /**
     * Only set from a restored savedInstanceState, so on a fresh launch it stays false and no
     * status bar spacer is added. It must be set before initLayout runs, because initLayout reads
     * it.
     */
    public boolean useTheme = false;//是否使用主题
    /**
     * Color.WHITE is the int -1, the same value initLayout treats as "no color", so by default the
     * spacer gets no background of its own.
     */
    public int statusBarColor = Color.WHITE;//默认白色

    @Override
    public void onCloseClick() {
        // Called by the title bar once initLayout has registered this activity through setOnClick.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only once the web view
        // has no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Kept as fields so the status bar branch can shift these margins after the views already hold
     * their params.
     */
    public int titleBarHeight;
    public RelativeLayout.LayoutParams titleBarParams;
    public RelativeLayout.LayoutParams webViewParams;
    public RelativeLayout.LayoutParams progressParams;
    /**
     * Created at most once; once it is non-null, later initLayout calls no longer shift the
     * margins by the status bar height.
     */
    public View statusBarView;

    @SuppressLint( "SetJavaScriptEnabled" )
    public final void initLayout() {
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout = new RootView(this);
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.WHITE);
        // The density is multiplied first and the result cut to a whole number. At density 3 the
        // bar is 135 px tall.
        titleBarHeight = (int) (getResources().getDisplayMetrics().density * 45);
        titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        titleBar = new TitleBar(this);
        titleBar.setLayoutParams(titleBarParams);

        webView = new WebView(this);
        // The web view and the progress strip both start just below the title bar, so the strip
        // lies over the web view's top edge.
        webViewParams.topMargin = titleBarHeight;
        webView.setLayoutParams(webViewParams);

        // At density 3 this gives a 6 px strip.
        int progressHeight = (int) (getResources().getDisplayMetrics().density * 2);
        progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        progressBar = new ProgressView(this);
        progressParams.topMargin = titleBarHeight;
        progressBar.setLayoutParams(progressParams);
        try {
            if (useTheme) {
                // Asks the platform for its status bar height and falls back to 24 dp, which is 72
                // px at density 3. With a 135 px title bar, the title bar margin then becomes 72
                // and the web view and strip margins become 207.
                int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (resourceId > 0) {
                    statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
                }
                if (statusBarHeight > 0) {
                    //设置顶部view
                    if (statusBarView == null) {
                        statusBarView = new View(this);
                        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                        statusBarView.setLayoutParams(statusParams);
                        //重新设置titileBar，webview位置
                        titleBarParams.topMargin = statusBarHeight;
                        webViewParams.topMargin = titleBarHeight + statusBarHeight;
                        progressParams.topMargin = statusBarHeight + titleBarHeight;
                        titleBar.setLayoutParams(titleBarParams);
                        webView.setLayoutParams(webViewParams);
                        progressBar.setLayoutParams(progressParams);
                        // -1 equals Color.WHITE, so a white color leaves the spacer uncolored and
                        // the root's white background shows instead.
                        if (statusBarColor != -1) {
                            statusBarView.setBackgroundColor(statusBarColor);
                        }
                        rootLayout.addView(statusBarView);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Views are added only after every margin is final; the title bar and strip come after the
        // web view in child order.
        rootLayout.addView(webView);
        rootLayout.addView(titleBar);
        rootLayout.addView(progressBar);
        titleBar.setOnClick(this);
        setContentView(rootLayout);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21; compatibility mode may let some http
        // resources load on https pages.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the link itself. That covers http and
                // https, since both start with "http". Empty URLs and every other scheme return
                // true and are dropped with no further action.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }
        });


        //设置进度信息
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) {
                    return;
                }

                // The strip shows at 10 or below and hides at 95 or above. Values in between keep
                // the current visibility, so a page at 50 stays visible after reporting 5.
                if (newProgress <= 10) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (newProgress >= 95) {
                    progressBar.setVisibility(View.GONE);
                }

                // A redraw is requested only when the value changes; postInvalidate may be called
                // off the UI thread.
                if (newProgress != progressBar.progress) {
                    progressBar.progress = newProgress;
                    progressBar.postInvalidate();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are skipped, so the bar keeps the previous title.
                if (title != null && titleBar != null) {
                    titleBar.setTitle(title);
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Downloads are not fetched in the web view. The URL goes to any app that can
                    // view it, and failures such as no app handling the intent are ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //获取主题设置
            if (savedInstanceState != null) {
                // Defaults here match the fields' initial values, so a bundle without these keys
                // changes nothing.
                useTheme = savedInstanceState.getBoolean("useTheme", false);//默认不使用
                statusBarColor = savedInstanceState.getInt("statusBarColor", Color.WHITE);//默认白色
            }
            // Must follow the theme restore and precede loadUrl, since it creates webView. If
            // anything throws, the catch ends onCreate with no page loaded.
            initLayout();
            openUrl = getIntent().getStringExtra("openUrl");
            if (openUrl != null) {
                webView.loadUrl(openUrl);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                if (rootLayout != null) {
                    // Detached from the root before destroy so the destroyed view is no longer
                    // part of the layout.
                    rootLayout.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception ignored) {
        }
    }
}
