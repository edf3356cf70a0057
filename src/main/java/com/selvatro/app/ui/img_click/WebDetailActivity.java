/*
 * Hosts a YwWebView for the "url" extra and configures the native screen chrome from parameters
 * embedded in that URL. onCreate checks isFitWindow first, because full screen must be set before
 * setContentView, then ctrlNativeBar rescans the same "&"-separated pieces for status bar color,
 * app bar visibility, title and a banner-ad flag. The load callbacks set mFristLoadingOK, which
 * onKeyDown uses to choose between web history back and closing the screen. Activity results are
 * passed on to the web view.
 */
package com.selvatro.app.ui.img_click;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.adReward.YlhBannerUtils;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfRewardScoreView;

public class WebDetailActivity extends BaseSupportActivity {

    private static final String TAG = "WebDetailActivity";

    private View headLayout;
    private YwWebView webView;
    /**
     * Becomes true on endLoad or when progress reaches 100, and is never reset afterwards.
     */
    private boolean mFristLoadingOK = false;
    private TextView title_back_b;

    FrameLayout adFeedLayout;

    /**
     * The NEW_TASK flag is added only when isNeedRequestPermission is true, which Android needs
     * when the context is not an Activity.
     */
    public static void startThisAct(Context context, String mUrl, boolean isNeedRequestPermission) {
        Log.e("hw", "hw, start Act, WebDetailActivity  url = " + mUrl + "; isNewTask = " + isNeedRequestPermission);
        Intent mIntent = new Intent();
        mIntent.setClass(context, WebDetailActivity.class);
        mIntent.putExtra("url", mUrl);
        if (isNeedRequestPermission) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        MyLog.e(TAG, "WebDetailActivity, onCreate() url = " + url);
        boolean isFitWindow = isFitWindow(url);
        MyLog.e(TAG, "WebDetailActivity, onCreate() isFitWindow = " + isFitWindow);
        // Window flags must be applied before setContentView, which is why this check comes first.
        if (isFitWindow) {
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.web_details_act);
        headLayout = findViewById(R.id.headLayout);
        title_back_b = findViewById(R.id.title_back_b);
        adFeedLayout = findViewById(R.id.adFeedLayout);
        // The null check lets layouts without a left button still work.
        View left_button = (View) findViewById(R.id.left_button);
        if (left_button != null) {
            left_button.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    finish();
                }
            });
        }
        View statusBar = findViewById(R.id.statusBar);
        ctrlNativeBar(url, statusBar, isFitWindow);
        webView = (YwWebView) findViewById(R.id.webview);
        webView.openUrlWithActivity(this, url, new YwWebView.WebLoadingCB() {
            @Override
            public void startLoading() {

            }

            @Override
            public void endLoad() {
                mFristLoadingOK = true;
            }

            @Override
            public void onProgressChanged(int newProgress) {
                if (newProgress == 100) {
                    mFristLoadingOK = true;
                }
            }
        });
    }

    private boolean isFitWindow(String url) {
        boolean isFitWindow = false;
        String[] urlParams = url.split("&");
        if (urlParams != null) {
            for (int i = 0; i < urlParams.length; i++) {
                // 是否顶到屏幕顶线（是否需要沉倾状态栏）
                if (urlParams[i].contains("isFitWindow")) {
                    String[] c2 = urlParams[i].split("=");
                    if (c2.length == 2) {
                        if (("true".equals(c2[1].toLowerCase())) || "1".equals(c2[1])) {
                            isFitWindow = true;
                        }
                    }
                    if (isFitWindow == true) {
                        break;
                    }
                }
            }
        }
        return isFitWindow;
    }

    /**
     * Defaults used when a parameter is absent: white status bar, app bar shown, no custom title
     * and no banner ad.
     */
    private void ctrlNativeBar(String url, View statusBarView, boolean isFitWindow) {
        String[] urlParams = url.split("&");
        if (urlParams != null) {
            // 根据URL参数动态配置（是否需要app自己的头部导航栏、状态栏颜色、文字色彩）
            boolean isDarkMode = false;  // true：标题栏、状态栏文字黑色； false：白色
            int statusBarColor = Color.WHITE;
            boolean isNeedAppBar = true;
            String webBarTitle = null;
            boolean isNeedShowAd = false;
            for (int i = 0; i < urlParams.length; i++) {
                // 状态栏颜色（app自己的头部导航栏）
                if (urlParams[i].contains("statusBarColor")) {
                    String[] c2 = urlParams[i].split("=");
                    if (c2.length == 2) {
                        String statusBarColorStr = c2[1];
                        // Six hex digits are read as RRGGBB with full alpha 0xff, and eight as
                        // AARRGGBB. For example, "ff8800" gives 255, 136, 0 opaque and "80000000"
                        // gives alpha 128 black. A value with a leading "#" has seven or nine
                        // characters and is ignored.
                        if (statusBarColorStr.length() == 6 || statusBarColorStr.length() == 8) {
                            int statusBar_a = 0x0ff, statusBar_r = 0, statusBar_g = 0, statusBar_b = 0;
                            int offset = 0;
                            if (statusBarColorStr.length() == 8) {
                                // 如果有透明度，则前2位表示透明度
                                statusBar_a = StringUtil.parseToInt16(statusBarColorStr.substring(offset, offset + 2));
                                offset = offset + 2;
                            }
                            statusBar_r = StringUtil.parseToInt16(statusBarColorStr.substring(offset, offset + 2));
                            offset = offset + 2;
                            statusBar_g = StringUtil.parseToInt16(statusBarColorStr.substring(offset, offset + 2));
                            offset = offset + 2;
                            statusBar_b = StringUtil.parseToInt16(statusBarColorStr.substring(offset, offset + 2));
                            statusBarColor = Color.argb(statusBar_a, statusBar_r, statusBar_g, statusBar_b);
                        }
                    }
                }
                // 状态栏、头部导航栏的文字颜色是否深色模式
                if (urlParams[i].contains("isDarkMode")) {
                    String[] c2 = urlParams[i].split("=");
                    if (c2.length == 2) {
                        if (!("true".equals(c2[1].toLowerCase())) || "1".equals(c2[1])) {
                            isDarkMode = true;
                        }
                    }
                }
                // 是否需要app自己的头部导航栏
                if (urlParams[i].contains("isNeedAppBar")) {
                    String[] c2 = urlParams[i].split("=");
                    if (c2.length == 2) {
                        // The app bar is hidden only for "false" in any case or "0"; every other
                        // value keeps it shown.
                        if (("false".equals(c2[1].toLowerCase())) || "0".equals(c2[1])) { // 默认需要
                            isNeedAppBar = false;
                        }
                    }
                }
                // app自己的头部导航栏显示的标题
                if (urlParams[i].contains("webBarTitle")) {
                    String[] c2 = urlParams[i].split("=");
                    if (c2.length == 2) {
                        // The title is used exactly as it appears in the URL, without any
                        // decoding.
                        webBarTitle = c2[1];
                    }
                }
                // 是否显示banner广告
                if (urlParams[i].contains("isNeedShowAd")) {
                    String[] c2 = urlParams[i].split("=");
                    if (c2.length == 2) {
                        if (("true".equals(c2[1].toLowerCase())) || "1".equals(c2[1])) {
                            isNeedShowAd = true;
                        }
                    }
                }
            }
            /**
             * 设置状态栏 颜色和文字
             */
            ImmersionBarUtils.setStatusBarColorIntAndFit(this, statusBarView, statusBarColor, true);

            MyLog.e(TAG, "WebDetailActivity, isNeedAppBar = " + isNeedAppBar
                    + "; webBarTitle = " + webBarTitle + "; isNeedShowAd = " + isNeedShowAd);

            if (isNeedAppBar) {
                headLayout.setVisibility(View.VISIBLE);
            } else {
                // 代码已显式指定status bar的color
                headLayout.setVisibility(View.GONE);
                // With no app bar and a full-screen window, the status bar placeholder is also
                // hidden so the page reaches the top edge.
                if (isFitWindow) {
                    statusBarView.setVisibility(View.GONE);
                }
            }
            if (StringUtil.isNotEmpty(webBarTitle)) {
                title_back_b.setText(webBarTitle);
            } else {
                title_back_b.setText("营销圈");
            }
            if (isNeedShowAd) {
                adFeedLayout.setVisibility(View.VISIBLE);
                // The banner helper is created and its ad requested only when the URL asks for it,
                // so mYlhBannerUtils stays null otherwise.
                mYlhBannerUtils = new YlhBannerUtils(WebDetailActivity.this,adFeedLayout);
                mYlhBannerUtils.reqBannerAd();
            }else {
                adFeedLayout.setVisibility(View.GONE);
            }

        }
    }

    private HpfRewardScoreView mHpfRewardScoreView;
    private YlhBannerUtils mYlhBannerUtils;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed to the web view so it can complete requests it started from this
        // activity.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Before the first load completes, back closes the screen at once; afterwards it steps
        // back through web history until none is left, then closes. The back key is always
        // consumed, and every other key returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mFristLoadingOK) { // 第一次加载没有完成，直接finish
                finish();
                return true;
            }
            if ((webView != null) && webView.canGoBack()) {
                doWebBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    public void doWebBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

}
