package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.ad.AdRewardModel;
import com.drabevia.sdk.mduisdk.util.AppUtil;
import com.drabevia.sdk.mduisdk.util.DeviceUtils;
import com.drabevia.sdk.mduisdk.util.ShareUtils;
import com.drabevia.sdk.mduisdk.util.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * 任务页（X5 WebView）。阅读任务（isOutsideTask）每页停留 time 秒（needScroll=1 时还要滑动过）算读完一篇，
 * 读完 pageNum 篇后上报任务完成；页面可通过 mdtec 对象加载和播放激励视频（穿山甲、快手、广点通依次尝试）
 */
public class AsoWebViewActivity extends Activity {
    /** 应用体验任务时显示悬浮任务提示 */
    public static boolean floatWindowEnabled;
    /** 不再引导开启悬浮窗权限 */
    public static boolean floatTipDisabled;
    /** 第一次引导悬浮窗权限时先弹说明对话框 */
    public static boolean floatTipDialogEnabled = true;

    private final Handler handler = new Handler();
    private WebView webView;
    private TextView titleView;
    private AdRewardModel rewardModel;
    private boolean needIntercept;
    protected boolean taskActive;
    protected String taskId;
    protected int pageNum;
    protected int totalPageNum;
    protected boolean needScroll;
    protected int stayTime;
    protected String price;
    private boolean scrolled;
    private boolean timing;
    private boolean waitingScroll;
    private float touchStartY;

    /** 打开任务页；isNeedIntercept 为 true 时页面里非 http 的链接（直达应用）不打开 */
    public static void openNewsTaskList(Activity activity, String url, String title, int taskType, boolean isNeedIntercept) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(ConfigKeys.EXTRA_URL, url);
        intent.putExtra(ConfigKeys.EXTRA_TITLE, title);
        intent.putExtra("taskType", taskType);
        intent.putExtra("isNeedIntercept", isNeedIntercept);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        needIntercept = intent.getBooleanExtra("isNeedIntercept", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        int pad = DeviceUtils.dp2px(this, 12);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(intent.getStringExtra(ConfigKeys.EXTRA_TITLE));
        titleView.setVisibility(AdManager.getInstance(this).titleBarGone ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(this, "mdtec");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                if (!needIntercept) {
                    AppUtil.openDeepLink(AsoWebViewActivity.this, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (TextUtils.isEmpty(titleView.getText())) {
                    titleView.setText(view.getTitle());
                }
                startPageTimer();
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - touchStartY) > 100) {
                    scrolled = true;
                    if (waitingScroll) {
                        waitingScroll = false;
                        startPageTimer();
                    }
                }
                return false;
            }
        });
        rewardModel = new AdRewardModel(this, webView);
        initTask(intent);
        webView.loadUrl(intent.getStringExtra(ConfigKeys.EXTRA_URL));
    }

    /** 读取阅读任务的参数 */
    protected void initTask(Intent intent) {
        taskActive = intent.getBooleanExtra("isOutsideTask", false);
        taskId = intent.getStringExtra("taskId");
        totalPageNum = pageNum = intent.getIntExtra("pageNum", 1);
        needScroll = intent.getIntExtra("needScroll", 0) == 1;
        stayTime = intent.getIntExtra("time", 0);
        price = intent.getStringExtra("price2");
    }

    /** 每个页面加载完成后计时 stayTime 秒 */
    private void startPageTimer() {
        if (!taskActive || timing) {
            return;
        }
        timing = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timing = false;
                if (needScroll && !scrolled) {
                    waitingScroll = true;
                    ToastUtils.show(AsoWebViewActivity.this, "请滑动浏览页面内容");
                    return;
                }
                scrolled = false;
                pageNum--;
                if (pageNum <= 0) {
                    taskActive = false;
                    onTaskDone();
                } else {
                    ToastUtils.show(AsoWebViewActivity.this, "已阅读" + (totalPageNum - pageNum) + "/" + totalPageNum + "篇，请继续阅读");
                }
            }
        }, stayTime * 1000L);
    }

    /** 阅读任务完成：上报后台，返回 {"code":1} 时提示获得奖励 */
    protected void onTaskDone() {
        ShareUtils.reportTaskFinish(this, taskId, new CommonCallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (Exception ignored) {
                }
                ToastUtils.show(AsoWebViewActivity.this, json != null && json.optInt("code") == 1
                        ? "恭喜，获得" + price + "奖励" : "任务提交失败：" + (json == null ? result : json.optString("msg")));
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(AsoWebViewActivity.this, "任务提交失败：" + message);
            }
        });
    }

    @JavascriptInterface
    public boolean isRewardVideoCached() {
        return rewardModel.isAdReady();
    }

    @JavascriptInterface
    public void loadRewardVideo(String id) {
        rewardModel.initAdChannels();
        rewardModel.loadRewardAd(false);
    }

    @JavascriptInterface
    public void showRewardVideo(String id) {
        rewardModel.initAdChannels();
        rewardModel.showRewardAd();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }
}
