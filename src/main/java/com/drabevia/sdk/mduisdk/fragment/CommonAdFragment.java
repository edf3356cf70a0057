/*
 * Shows a server-built web page in a Tencent smtt WebView and acts as that page's native side.
 * Methods marked @JavascriptInterface take calls from page script, a WebViewClient turns mdtec:
 * links and non-http links into native actions, and results go back to the page through
 * callH5Action. A reading task started by openOutsideTask shares flags such as isTaskActive,
 * isScrolled, isTimeUp, newsPageNum and scrollTimerState with the swipe listener and the page-load
 * detector in onProgressChanged; together they count timed pages and call finishTask when the
 * count reaches zero. Reward video requests pick a network from the priorities stored in
 * AdSdkInitializer, and onLoadFail walks down that order when a network fails. onCreateView must
 * run first, because it creates the views, mainHandler and clients the other methods use.
 */
package com.drabevia.sdk.mduisdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AdEventDispatcher;
import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.AppInfo;
import com.drabevia.sdk.mduisdk.AppInfoHolder;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.BackPressListener;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.drabevia.sdk.mduisdk.MdRewardAdAction;
import com.drabevia.sdk.mduisdk.QuickTaskRewardListener;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.TaskRequest;
import com.drabevia.sdk.mduisdk.TipActivity2;
import com.drabevia.sdk.mduisdk.ad.AdSdkInitializer;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.customview.RewardDialog;
import com.drabevia.sdk.mduisdk.customview.CommonDialog;
import com.drabevia.sdk.mduisdk.js.JsCallback;
import com.drabevia.sdk.mduisdk.model.CpaWebModel;
import com.drabevia.sdk.mduisdk.shouguan.SystemBackEventListener;
import com.drabevia.sdk.mduisdk.url.UrlBuilder;
import com.drabevia.sdk.mduisdk.util.ApkDownloader;
import com.drabevia.sdk.mduisdk.util.AppUtil;
import com.drabevia.sdk.mduisdk.util.DeviceUtils;
import com.drabevia.sdk.mduisdk.util.FloatWindowManager;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;
import com.drabevia.sdk.mduisdk.util.ShareUtils;
import com.drabevia.sdk.mduisdk.util.ToastUtils;
import com.drabevia.sdk.mduisdk.util.WeChatShareUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Create it through newInstance so the pageType argument exists; getUrl and onCreateView read
 * getArguments() without a null check. The ad callbacks from onLoadSuccess to onClose,
 * onBackPressed and the setters are public for the host to call.
 */
public class CommonAdFragment extends BaseWebFragment {

    /**
     * Formats today as a day key; initModels compares it with the stored key so the tip counter
     * resets once per day.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");
    private String listPageUrl;
    private View rootView;
    private Context context;
    private boolean isNavigating;
    private WebView webView;
    private ImageView refreshButton;
    /**
     * Numeric part of rewardText, filled by openOutsideTask and shown in large type in the finish
     * tip.
     */
    String rewardAmount;
    private int openAppFlag;
    private boolean isTaskFinish;
    private boolean isCpaShowing;
    /**
     * True when each timed page also needs a vertical swipe before it counts; openOutsideTask sets
     * it from needScroll01 == 1.
     */
    private boolean needScroll = true;
    /**
     * 0 lets a swipe start a page timer and lets a fired timer call finishTask. A timed page sets
     * it to 1 when totalPageNum > 0, and each detected page load resets it to 0, so each page
     * counts once. openOutsideTask seeds it from url_monito.
     */
    int scrollTimerState;
    /**
     * Keeps a second page timer from starting while one is pending; set when a timer is posted and
     * cleared when it fires.
     */
    private boolean isTimerRunning;
    private BackPressListener backPressListener;
    private int taskTimeSeconds;
    /**
     * Seconds left on the countdown; countdownHandler lowers it once a second.
     */
    private int countdownSeconds;
    private String apkFilePath;
    private AdInfo.AdItem currentAppInfo;
    public CpaWebModel cpaWebModel;
    public MdRewardAdAction rewardAdAction;
    private boolean isApkDownloadAllowed;
    private boolean isPrepareClosePage;

    /**
     * Stay time per page in milliseconds; openOutsideTask converts its seconds argument before
     * storing it.
     */
    private int stayTimeMillis = 5000;
    /**
     * Pages the task asks for; at 0 or less the tip shows only the title and no read counter.
     */
    private int totalPageNum = 5;
    /**
     * Pages still to read; a timed page lowers it by one, and the task finishes once it reaches 0
     * or less.
     */
    private int newsPageNum = 5;
    private String taskTitle;
    private String taskId;
    String rewardUnit;
    private ProgressBar progressBar;
    private int pageType;
    private String rewardText = "10金币";
    /**
     * Counts both overridden navigations and loads detected in onProgressChanged. Task handling on
     * load starts only at 2 or more, so a single load of the start page with no link taps leaves
     * it at 1 and counts nothing.
     */
    private int loadCount = 0;
    /**
     * Latches so the task step in onProgressChanged runs once per load; cleared when progress
     * drops below 50 again.
     */
    private boolean isPageLoadDone;
    private boolean isFromFragment;
    private boolean isPageStarted;
    private boolean isPageFinished;
    private Handler mainHandler;
    private Handler visibleHandler;
    private boolean isUserVisible;
    /**
     * Set by homePage() so the next qualifying load skips task handling; that load clears it
     * again.
     */
    private boolean isHomePage;
    private TextView tipTextView;
    private Activity activity;
    /**
     * True once the current page's stay time has passed.
     */
    private boolean isTimeUp;
    /**
     * True after a qualifying swipe on the current page; cleared whenever a page is counted or the
     * task ends.
     */
    private boolean isScrolled;
    private boolean isTaskActive;
    float touchStartY = 0;
    /**
     * Latest load progress; the swipe listener ignores swipes until it reaches 100.
     */
    private int progress;
    /**
     * Forwards each message's what value to the page as refreshProgress(n); downloadApkByUrl
     * registers it with ApkDownloader so the page can show download progress.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callH5Action(webView, "refreshProgress(" + msg.what + ")");
            Log.e("CommonTaskFragment", "refreshProgress:" + msg.what);
        }
    };
    /**
     * Lowers countdownSeconds by one each second and re-posts itself while the value stays above
     * 0. Example: starting from 5, it ticks 4, 3, 2, 1, 0 over five seconds and then stops.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownSeconds--;
            if (countdownSeconds > 0) {
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @JavascriptInterface
    public void showFloatWindow(String title, String desc, String pkg, String url) {
        LogUtil.info("CommonTaskFragment", "showFloatWindow:" + title + "   description:" + desc + "   picUrl:" + pkg);
        AppInfoHolder.setAppInfo(context, new AppInfo());
        AsoWebViewActivity.floatWindowEnabled = true;
        FloatWindowManager.getInstance(activity).show(title, desc, pkg, url);
    }

    @JavascriptInterface
    public boolean requestFlowWindowPermission() {
        // Returns the permission state as it was before any prompt. When the permission is missing
        // it also opens TipActivity2, so the page has to ask again to learn the outcome.
        boolean permissionValue = AppUtil.hasFloatWindowPermission(context);
        if (!permissionValue) {
            TipActivity2.launch(activity, true);
        }
        return permissionValue;
    }

    @JavascriptInterface
    public boolean isRewardVideoCached() {
        // Reports false when no MdRewardAdAction has been set.
        if (rewardAdAction != null) {
            return rewardAdAction.videoCache();
        }
        return false;
    }

    @JavascriptInterface
    public void downloadApkByUrl(String filePath, String apkName, String pkg) {
        Log.e("CommonTaskFragment", "downloadUrl:" + filePath + " packageName: " + pkg + "   fileName:" + apkName);
        // The handler is set before the download starts, so its progress reaches the page through
        // progressHandler as refreshProgress calls.
        ApkDownloader.getInstance(context).setHandler(progressHandler);
        ApkDownloader.getInstance(context).download(filePath, apkName, pkg);
    }

    // 按优先级（"1"、"2"、其他）记录对应的广告渠道
    private void setAdPriority(String pri, String ch) {
        // Each priority fills one slot with a network name. Slot "1" (csjChannel) is read by
        // loadAndShowRewardVideo and loadRewardVideo, slot "2" (ksChannel) by the first retry in
        // onLoadFail, and any other value fills the slot read by the second retry (gdtChannel).
        if ("1".equals(pri)) {
            AdSdkInitializer.csjChannel = ch;
        } else if ("2".equals(pri)) {
            AdSdkInitializer.ksChannel = ch;
        } else {
            AdSdkInitializer.gdtChannel = ch;
        }
    }

    /**
     * Placement ids per network, filled by videoIds; showAd and loadAd pair them with channel
     * indexes 0, 1 and 2 in this order.
     */
    private String csjVideoId;
    private String gdtVideoId;
    private String ksVideoId;

    /**
     * Takes up to three comma-separated ids in the order CSJ, GDT, KS and stores each one in
     * memory and in prefs. It also takes a comma-separated priority for each network in the same
     * order. Example: channels "2,1,3" puts "GDT" in the first slot, "CSJ" in the second and "KS"
     * in the third.
     */
    @JavascriptInterface
    public void videoIds(String ids, String channels) {
        LogUtil.info("CommonTaskFragment", "videoIds:" + ids + "    priority:" + channels);
        try {
            String[] strings = ids.split(",");
            if (strings.length >= 1) {
                csjVideoId = strings[0];
                PrefsHelper.getInstance(context).putString(ConfigKeys.KEY_CSJ_VIDEO_ID, csjVideoId);
            }
            if (strings.length >= 2) {
                gdtVideoId = strings[1];
                PrefsHelper.getInstance(context).putString(ConfigKeys.KEY_GDT_VIDEO_ID, gdtVideoId);
            }
            if (strings.length >= 3) {
                ksVideoId = strings[2];
                PrefsHelper.getInstance(context).putString(ConfigKeys.KEY_KS_VIDEO_ID, ksVideoId);
            }
            // channels needs three entries. With fewer, an ArrayIndexOutOfBoundsException is
            // caught below after the ids are already stored. If two networks are given the same
            // priority, the later one keeps that slot.
            String[] split = channels.split(",");
            setAdPriority(split[0], "CSJ");
            setAdPriority(split[1], "GDT");
            setAdPriority(split[2], "KS");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("CommonTaskFragment", "videoIds.Exception:" + e.getMessage());
        }
    }

    /**
     * Reports the finished task to the server. Only a response whose code is 1 shows the reward
     * tip and ends the task; any other code shows the server's msg, and an empty response body
     * does nothing.
     */
    private void finishTask() {
        final String exdw = rewardText;
        // Example: rewardAmount "10" and rewardUnit "金币" put "10" in large type before the unit.
        final String rewardTip = "恭喜，获得<big>" + rewardAmount + "</big>" + rewardUnit + "奖励,返回列表领取";
        ShareUtils.reportTaskFinish(context, taskId, new CommonCallBack() {
            @Override
            public void onFailure(String message) {
                LogUtil.info("CommonTaskFragment", "finishBaiduJsTask onFailure:" + message);
                showMessage(message);
            }

            @Override
            public void onSuccess(final String s) {
                LogUtil.info("CommonTaskFragment", "finishBaiduJsTask onSuccess:" + s);
                // The view updates run through mainHandler, which initModels creates on the thread
                // that runs onCreateView.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject x = new JSONObject(s);
                                int resultCode = x.optInt("code");
                                if (resultCode == 1) {
                                    tipTextView.setText(Html.fromHtml(rewardTip));
                                    LogUtil.info("CommonTaskFragment", "恭喜，获得" + exdw + "奖励，返回列表领取");
                                    ToastUtils.show(activity, "恭喜，获得" + exdw + "奖励");
                                    // Clearing these flags stops further page counting until
                                    // openOutsideTask starts a new task.
                                    isScrolled = false;
                                    isTimeUp = false;
                                    isTaskActive = false;
                                } else {
                                    showMessage(x.getString("msg"));
                                }
                            } catch (Exception ex) {
                                showMessage(ex.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the expected APK path under the public Downloads directory and hands the app to
     * AdManager with sign type 0. It then points ApkDownloader at mainHandler and, when the app is
     * missing and its browser flag is "1", opens the download link in a browser.
     */
    private void downloadApp(String url) {
        if (currentAppInfo == null) return;
        currentAppInfo.setDownloadUrl(url);
        apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                File.separator + "external_files" + File.separator + currentAppInfo.getApkName() + ".apk";

        AdManager.getInstance(context).openOrDownLoadApps(getActivity(), currentAppInfo, 0);
        ApkDownloader.getInstance(context).setHandler(mainHandler);

        if (!AppUtil.isAppInstalled(context, currentAppInfo.getPackageName())) {
            LogUtil.info("CommonTaskFragment", "openAppUrlWithBrowser");

            if (!AppUtil.isAppInstalled(context, currentAppInfo.getPackageName())) {
                if ("1".equals(currentAppInfo.getBrowserFlag())) {
                    AppUtil.openUrlWithBrowser(activity, currentAppInfo.getDownloadUrl());
                }
            }
        }
    }

    /**
     * Starts an in-page reading task. It resets the task flags, stores the page count, swipe rule,
     * stay time and reward, shows the progress tip after one second, and attaches the swipe
     * listener. Example: pageNum 5 and stayTime2 10 give stayTimeMillis 10000 and a tip that reads
     * 0/5.
     */
    @JavascriptInterface
    public void openOutsideTask(String url, String taskId, int pageNum, int needScroll01, int stayTime2, final String price2,
                                int url_monito, final String title) {
        // Converts seconds to milliseconds, so every later use treats stayTimeMillis as
        // milliseconds.
        stayTime2 = stayTime2 * 1000;
        Log.i("CommonTaskFragment", "openOutsideTask:" + url + "  taskId:" + taskId
                + "   pageNum:" + pageNum + "   needScroll:" + needScroll01 + "  stayTime:" + stayTime2
                + "   price2:" + price2 + "  url_monito:" + url_monito + "  title:" + title);
        isTaskActive = true;
        isScrolled = false;
        isTimeUp = false;

        this.taskId = taskId;
        this.newsPageNum = pageNum;
        // Both counters start equal. newsPageNum counts down, and totalPageNum - newsPageNum gives
        // the pages read so far.
        this.totalPageNum = pageNum;
        this.needScroll = needScroll01 == 1;
        this.stayTimeMillis = stayTime2;
        this.rewardText = "" + price2;
        this.taskTitle = title;

        // Splits the price text into an amount and a unit. Example: if the amount taken from
        // "10金币" is "10", rewardUnit becomes "金币".
        this.rewardAmount = AppUtil.extractNumber(rewardText);
        this.rewardUnit = rewardText.replace(this.rewardAmount, "");
        scrollTimerState = url_monito;
        isTimerRunning = false;

        // The tip view is changed one second later through mainHandler, not on the calling thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipTextView.setVisibility(View.VISIBLE);
                if (totalPageNum > 0) {
                    tipTextView.setText(Html.fromHtml(taskTitle + "，已阅读<big>" + (totalPageNum - newsPageNum) + "/" + totalPageNum + "</big>篇，加油！"));
                } else {
                    tipTextView.setText(taskTitle);
                }
            }
        }, 1000);
        initScrollListener();
    }

    /**
     * Takes the same arguments as openOutsideTask but runs the task in a new AsoWebViewActivity.
     * stayTime2 is passed on unconverted, in seconds.
     */
    @JavascriptInterface
    public void openYyzOutsideTask(String url, String taskId, int pageNum, int needScroll01, int stayTime2, final String price2,
                                int url_monito, final String title) {
        Intent intent = new Intent(getActivity(), AsoWebViewActivity.class);
        intent.putExtra(ConfigKeys.EXTRA_URL, url);
        intent.putExtra(ConfigKeys.EXTRA_TITLE, title);
        intent.putExtra("taskType", -1);
        intent.putExtra("isFromFragment", isFromFragment);
        intent.putExtra("isOutsideTask", true);
        intent.putExtra("taskId", taskId);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("needScroll", needScroll01);
        intent.putExtra("time", stayTime2);
        intent.putExtra("price2", price2);
        intent.putExtra("url_monito", url_monito);
        intent.putExtra("title", title);
        intent.putExtra("guide", title);
        intent.putExtra(ConfigKeys.EXTRA_PAGE_FLAG, "1");
        startActivity(intent);
    }

    /**
     * Picks the network named in the first priority slot: "CSJ" shows csjVideoId on channel 0,
     * "KS" shows ksVideoId on channel 2, and any other value shows gdtVideoId on channel 1.
     * Setting isRewardShowing makes onLoadFail retry with showAd rather than loadAd.
     */
    @JavascriptInterface
    public void loadAndShowRewardVideo(String id) {
        LogUtil.info("CommonTaskFragment", "showRewardVideo:" + Thread.currentThread().getName());
        if (rewardAdAction != null) {
            if (AdSdkInitializer.csjChannel.equals("CSJ")) {
                LogUtil.info("CommonTaskFragment", "第一优先级--请求穿山甲激励视频" + csjVideoId);
                rewardAdAction.showAd(csjVideoId, 0);
            } else {
                if (!AdSdkInitializer.csjChannel.equals("KS")) {
                    LogUtil.info("CommonTaskFragment", "第一优先级--请求广点通激励视频" + gdtVideoId);
                    rewardAdAction.showAd(gdtVideoId, 1);
                } else {
                    LogUtil.info("CommonTaskFragment", "第一优先级--请求快手激励视频:" + ksVideoId);
                    rewardAdAction.showAd(ksVideoId, 2);
                }
            }
            isRewardShowing = true;
        }
    }

    /**
     * True when the current request should display the ad. onLoadFail reads it to choose between
     * showAd and loadAd for retries, and onShow clears it.
     */
    private boolean isRewardShowing;

    private void showRewardAd(String id, int channel) {
        if (rewardAdAction != null) {
            rewardAdAction.showAd(id, channel);
        }
    }

    /**
     * Preloads from the first priority slot, using the same name-to-channel mapping as
     * loadAndShowRewardVideo. It clears isRewardShowing so that retries only load.
     */
    @JavascriptInterface
    public void loadRewardVideo(String id) {
        LogUtil.info("CommonTaskFragment", "loadRewardVideo:");
        if (rewardAdAction != null) {
            if (AdSdkInitializer.csjChannel.equals("CSJ")) {
                LogUtil.info("CommonTaskFragment", "第一优先级--请求穿山甲激励视频");
                rewardAdAction.loadAd(csjVideoId, 0);
            } else {
                if (AdSdkInitializer.csjChannel.equals("KS")) {
                    LogUtil.info("CommonTaskFragment", "第一优先级--请求快手激励视频");
                    rewardAdAction.loadAd(ksVideoId, 2);
                } else {
                    LogUtil.info("CommonTaskFragment", "第一优先级--请求广点通激励视频");
                    rewardAdAction.loadAd(gdtVideoId, 1);
                }
            }
            isRewardShowing = false;
        }

    }

    /**
     * Loads the given id on the given channel with no priority lookup. onLoadFail uses it for
     * load-only retries, and it leaves isRewardShowing unchanged.
     */
    @JavascriptInterface
    public void loadRewardVideo(String id, int action) {
        LogUtil.info("CommonTaskFragment", "loadRewardVideo:");
        if (rewardAdAction != null) {
            rewardAdAction.loadAd(id, action);
        }
    }

    /**
     * Hands off to loadAndShowRewardVideo, so the first priority slot decides which ad is shown.
     */
    @JavascriptInterface
    public void showRewardVideo(String id) {
        LogUtil.info("CommonTaskFragment", "showRewardVideo:" + Thread.currentThread().getName());
        if (rewardAdAction != null) {
            loadAndShowRewardVideo("");
            isRewardShowing = true;
        }
    }

    /**
     * On page type 2, a tap is dropped while the fragment is hidden. Otherwise the URL opens as a
     * type 4 news task list, intercepting links when isNeedIntercept is 1.
     */
    @JavascriptInterface
    public void clickTaskItem(String url, int isNeedIntercept) {
        LogUtil.info("CommonTaskFragment", "clickTaskItem2:" + url + "  isNeedIntercept:" + isNeedIntercept);
        if (!isUserVisible && pageType == 2) {
            LogUtil.info("CommonTaskFragment", "页面不可见，拦截");
            return;
        }
        AsoWebViewActivity.openNewsTaskList(getActivity(), url, "", 4, isNeedIntercept == 1);
    }


    /**
     * Ends any running reading task when the page returns to its home view. Pending mainHandler
     * work, such as stay timers and the delayed tip, is cancelled only while a task is active.
     * isHomePage makes the next detected load skip task handling.
     */
    @JavascriptInterface
    public void homePage() {
        LogUtil.info("CommonTaskFragment", "homePage");
        isTimeUp = false;
        isHomePage = true;
        if (isTaskActive) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        isTaskActive = false;
        // Removing the touch listener stops swipe counting; the tip view is hidden at the same
        // time.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.setOnTouchListener(null);
                }
                if (tipTextView != null) {
                    tipTextView.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void tb618Status() {
        AppInfo appInfo = AppInfoHolder.getAppInfo();
        callH5Action(webView, "tb618Result(" + appInfo.toJson() + ")");
    }

    @JavascriptInterface
    public void shareArticle(String shareImageUrl, String shareTarget, String shareTitle, String shareUrl, String shareContent) {
        Log.e("CommonTaskFragment", "shareImageUrl:" + shareImageUrl + "   shareTarget:" + shareTarget + "   shareTitle:"
                + shareTitle + "   shareUrl:" + shareUrl + "   shareContent:" + shareContent);
        if (!AppUtil.isFastClick()) {
            String appId = PrefsHelper.getInstance(context).getString(ConfigKeys.KEY_WECHAT_APP_ID);
            if (TextUtils.isEmpty(appId)) {
                appId = "YOUR_WECHAT_APP_ID";
            }
            WeChatShareUtils.shareArticle(context,appId, shareImageUrl, shareTarget, shareTitle, shareUrl, shareContent);
            ShareUtils.reportShare(context, shareTarget, shareTitle, shareUrl);
        }
    }

    @JavascriptInterface
    public void shareWeChatBitmap(String imageUrl, String shareType, boolean shareToFriend) {
        LogUtil.info("CommonTaskFragment", "shareWeChatBitmap:" + imageUrl + "   bitmapUrl:" + shareType + "   wechatMoments:" + shareToFriend);
        WeChatShareUtils.shareBitmap(context, imageUrl, shareType, shareToFriend);
    }

    @JavascriptInterface
    public void shareWeChatText(String shareTitle, String shareContent, boolean shareToFriend) {
        LogUtil.info("CommonTaskFragment", "shareWeChatText:" + shareTitle + "   text:" + shareContent + "   wechatMoments:" + shareToFriend);
        WeChatShareUtils.shareText(context ,shareTitle, shareContent, shareToFriend);
    }

    /**
     * Binds the views and applies the base WebView settings. It loads the page URL unless a proxy
     * is detected, in which case showProxyDialog runs instead. The newDetailPageClose link and
     * onBackPressed call it again to reset the page.
     */
    private void initViews(View view) {
        webView = view.findViewById(R.id.webview);
        RelativeLayout container = view.findViewById(R.id.rootview);

        refreshButton = view.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        progressBar = view.findViewById(R.id.progressBar1);
        initWebSettingForX5(webView, progressBar);

        if (DeviceUtils.isProxySet(context)) {
            showProxyDialog();
        } else {
            webView.loadUrl(getUrl());
        }

        tipTextView = view.findViewById(R.id.tv_bottom_text);

        // 设置触摸事件监听器
        refreshButton.setOnTouchListener(new View.OnTouchListener() {
            // Makes the refresh button draggable. rawX/rawY hold the pointer position from the
            // previous event for each move step, and startX/startY hold the press point for tap
            // detection.
            int left;
            int top;
            int right;
            int bottom;
            int rawY;
            int rawX;

            // Drag limits: the button may not pass the screen width or come within 100 px of the
            // screen height.
            private int scree_w = DeviceUtils.getScreenWidth(getContext());
            private int scree_h = DeviceUtils.getScreenHeight(getContext()) - 100;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // 移动距离不超过 10 视为点击，刷新页面
                        if (Math.abs(event.getRawX() - startX) > 10 || Math.abs(event.getRawY() - startY) > 10) {
                            Log.e("hyw", ">10");
                        } else {
                            Log.e("hyw", "reload");
                            webView.reload();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured from the previous move event, not from the press,
                        // so each step moves the button by the small delta between events.
                        int offsetX = (int) event.getRawX() - rawX;
                        int offsetY = (int) event.getRawY() - rawY;

                        // Example: with a screen width of 1080 and a button width of 120, a
                        // computed left of 1000 gives a right of 1120; the right-edge check clamps
                        // this to right 1080 and left 960.
                        left = v.getLeft() + offsetX;
                        top = v.getTop() + offsetY;
                        right = v.getRight() + offsetX;
                        bottom = v.getBottom() + offsetY;

                        // 检查左边界
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        // 检查右边界
                        if (right > scree_w) {
                            right = scree_w;
                            left = right - v.getWidth();
                        }
                        // 检查上边界
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        // 检查下边界
                        if (bottom > scree_h) {
                            bottom = scree_h;
                            top = bottom - v.getHeight();
                        }

                        // Moves the view by setting its bounds directly rather than by changing
                        // its layout params.
                        v.layout(left, top, right, bottom);

                        rawX = (int) event.getRawX();
                        rawY = (int) event.getRawY();
                        break;

                }
                return true; // 返回true表示事件已处理
            }

            private int startX;
            private int startY;

        });
    }

    /**
     * Creates mainHandler, resets the daily tip counter when the day key changes, and attaches a
     * download listener. It needs the webView bound by initViews, so it must run after that
     * method.
     */
    private void initModels() {
        cpaWebModel = new CpaWebModel(activity);
        mainHandler = new Handler();

        String dateStr = dateFormat.format(new Date());
        // On a new day it stores the key and resets both the in-memory and the stored tip counts
        // to 0; on the same day it reloads the stored count.
        if (!dateStr.equals(PrefsHelper.getInstance(context).getString(ConfigKeys.KEY_TIP_DATE))) {
            PrefsHelper.getInstance(context).putString(ConfigKeys.KEY_TIP_DATE, dateStr);
            TipActivity2.s_shownTip2 = 0;
            PrefsHelper.getInstance(context).putInt(ConfigKeys.TIP2_SHOWN_COUNT, 0);
        } else {
            TipActivity2.s_shownTip2 = PrefsHelper.getInstance(context).getInt(ConfigKeys.TIP2_SHOWN_COUNT);
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Log.e("hyw", "onDownloadStart22:" + url);
                downloadApp(url);
            }
        });
    }

    /**
     * Digits of the ad channels that failed in the current retry chain. Its length tells
     * onLoadFail which retry comes next, and it resets to empty on success or final failure.
     */
    private String loadFailFlag = "";

    /**
     * Installs the navigation handler, a browser download handler and AdManager's quick-task
     * listener. onCreateView calls it, and it runs again whenever the page is rebuilt.
     */
    private void initWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Routes request-based calls into the string overload so both entry points share
                // one path.
                Uri uri = request.getUrl();
                return shouldOverrideUrlLoading(view, uri.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.debug("CommonTaskFragment", "shouldOverrideUrlLoading url:" + url);
                final Uri uri = Uri.parse(url);
                try {
                    // Each overridden navigation also counts toward loadCount.
                    loadCount++;
                    isNavigating = false;
                    // A URL with no scheme gives a null getScheme(), which ends in the catch
                    // fallback below.
                    if (uri.getScheme().equals("mdtec")) {
                        if ("taskFinish".equals(uri.getHost())) {
                            isTaskFinish = true;
                        } else if ("newDetailPageClose".equals(uri.getHost())) {
                            // Reads the list URL, then resets the views and clients before loading
                            // it, so the list page starts with an empty history.
                            listPageUrl = uri.getQueryParameter("listPageUrl");

                            webView.clearHistory();
                            webView.stopLoading();
                            initViews(rootView);
                            initWebClients();
                            webView.loadUrl(listPageUrl);
                        } else if (url.contains("openApp") && !("openApp".equals(uri.getHost())
                                && !TextUtils.isEmpty(cpaWebModel.getValueByKey(uri, "download_link"))
                                && !AppUtil.isAppInstalled(context, cpaWebModel.getValueByKey(uri, "packageName")))) {
                            String packageName = uri.getQueryParameter("packageName");
                            LogUtil.warn("CommonTaskFragment", "openApp package:" + packageName);

                            // isDoActivedTask=1 starts a countdown of the time parameter, in
                            // seconds, when the app is installed. A missing or non-numeric time
                            // throws, and the link ends in the catch fallback.
                            if ("1".equals(uri.getQueryParameter("isDoActivedTask"))) {
                                taskTimeSeconds = Integer.valueOf(uri.getQueryParameter("time"));
                                if (AppUtil.isAppInstalled(context, packageName)) {
                                    openAppFlag = 1;
                                    countdownSeconds = taskTimeSeconds;
                                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                                }
                            }

                            if (!TextUtils.isEmpty(packageName) && AppUtil.isAppInstalled(context, packageName)) {
                                AppUtil.launchApp(context, packageName);
                            } else {
                                ToastUtils.showLong(context, "应用不存在，请先下载安装");
                            }
                        } else if (url.contains("jumpNewPage")) {
                            if (url.split("pageUrl=").length > 1) {
                                url = url.split("pageUrl=")[1];
                            }
                            Intent intent = new Intent(context, AsoWebViewActivity.class);
                            intent.putExtra(ConfigKeys.EXTRA_URL, url);
                            if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                                // The title and page flag are URL-decoded once more before being
                                // passed on.
                                intent.putExtra(ConfigKeys.EXTRA_TITLE, "" + URLDecoder.decode(uri.getQueryParameter("title")));
                            }
                            if (!TextUtils.isEmpty(uri.getQueryParameter(ConfigKeys.EXTRA_PAGE_FLAG))) {
                                intent.putExtra(ConfigKeys.EXTRA_PAGE_FLAG, "" + URLDecoder.decode(uri.getQueryParameter(ConfigKeys.EXTRA_PAGE_FLAG)));
                            }
                            startActivity(intent);
                        } else if (url.contains("onBackHome")) {
                            onBackPressed();
                        } else if (url.contains("prepareClosePage")) {
                            isPrepareClosePage = true;
                        } else if (url.contains("openTargetPage")) {
                            // Opens the named activity of an installed app. Any failure, including
                            // a missing app or empty activities, shows a toast, and the link is
                            // still consumed.
                            String packageName = uri.getQueryParameter("packageName");
                            String activities = uri.getQueryParameter("activities");
                            if (AppUtil.isAppInstalled(context, packageName) &&
                                    !TextUtils.isEmpty(activities)) {
                                if (AppUtil.openActivity(context, packageName, activities))
                                    return true;
                            }
                            ToastUtils.show(context, "应用打开失败，请手动打开");
                        }
                        else if (url.contains("openMiniProgram")) {
                            WeChatShareUtils.openMiniProgram(url, context);
                        }
                        else if ("capItemClick".equals(uri.getHost())) {//  CPA
                            // On API 21 and above, a device that supports usage stats but has not
                            // granted access gets the permission guide instead, and the click is
                            // not handled.
                            if (Build.VERSION.SDK_INT >= 21 && AppUtil.isUsageStatsSupported(activity) &&
                                    !AppUtil.hasUsageStatsPermission(activity)) {
                                TipActivity2.launch(activity, false);
                            } else {
                                handleCpaClick(uri, url);
                            }
                        }
                        else if ("cpaDetailClick".equals(uri.getHost())) {
                            // An installed app is launched and also passed to AdManager with its
                            // sign type; otherwise CpaWebModel handles the detail.
                            String packageName = cpaWebModel.getValueByKey(uri, "package_name");
                            if (AppUtil.isAppInstalled(context, packageName)) {
                                AppUtil.launchApp(context, packageName);
                                int isSignType = "1".equals(cpaWebModel.getValueByKey(uri, "isSignType")) ? 1 : 0;
                                AdInfo.AdItem adItem = cpaWebModel.getAppInfo(uri);
                                AdManager.getInstance(context).openOrDownLoadApps(activity, adItem, isSignType);
                            } else {
                                cpaWebModel.dealDetailAppInfo(uri);
                            }
                        }
                        else if (url.contains("loadNewPage")) {
                            // Loads pageUrl in this same WebView when it is present.
                            String loadUrl = cpaWebModel.getValueByKey(uri, "pageUrl");
                            if (!TextUtils.isEmpty(loadUrl)) {
                                webView.loadUrl(loadUrl);
                            }
                        }
                        else if (url.contains("jumpNewPage")) {
                            String loadUrl = cpaWebModel.getValueByKey(uri, "pageUrl");
                            if (url.split("pageUrl=").length > 1) {
                                loadUrl = url.split("pageUrl=")[1];
                            }
                            int isNewPage = "0".equals(cpaWebModel.getValueByKey(uri, "isnews")) ? 0 : 1;
                            AsoWebViewActivity.openNewsTaskList(activity, loadUrl,
                                    cpaWebModel.getValueByKey(uri, "title"), isNewPage, false);
                        }
                        else if ("openApp".equals(uri.getHost())) {
                            // For an installed app, it launches the app. Otherwise, when a
                            // download link exists, it reuses an APK already at the Downloads path
                            // or starts a download whose messages go to mainHandler. A missing
                            // packageName or link falls through to the final return true with no
                            // action.
                            String packageName = cpaWebModel.getValueByKey(uri, "packageName");
                            String downloadLink = cpaWebModel.getValueByKey(uri, "download_link");
                            String apkName = cpaWebModel.getValueByKey(uri, "apk_name");

                            if (!TextUtils.isEmpty(packageName)) {
                                if (AppUtil.isAppInstalled(context, packageName)) {
                                    AppUtil.launchApp(context, packageName);
                                    return true;
                                } else if (!TextUtils.isEmpty(downloadLink)) {
                                    apkFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                                            File.separator + "external_files" + File.separator + apkName + ".apk";
                                    if (new File(apkFilePath).exists()) {
                                        AppUtil.installApk(activity, apkFilePath);
                                        return true;
                                    }
                                    try {
                                        ApkDownloader.getInstance(context).setHandler(mainHandler);

                                        ApkDownloader.getInstance(context).download(downloadLink, apkName, packageName);
                                    } catch (Exception ex) {
                                        LogUtil.debug("hyw", "cpa DownloadManager Exception:" + ex.getMessage());
                                    }
                                    return true;
                                }
                            }
                        }
                    } else {
                        // A QQ micro-app link is parsed as an intent URI and started with its
                        // component and selector cleared, so only an activity with the browsable
                        // category can take it. It needs exactly one url= part; any other count
                        // falls to the non-http handling below.
                        if (url.contains("mqqapi://microapp/open?")) {
                            String[] temp = url.split("url=");
                            if (temp != null && temp.length == 2) {
                                try {
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        } else if (url.contains("m.q.qq.com")) {
                            // Loads the link explicitly in this WebView and consumes it.
                            webView.loadUrl(url);
                            return true;
                        }
                        // Any other non-http scheme is handed to the system as ACTION_VIEW. If no
                        // app takes it, the exception message goes back to the page through
                        // receiveQuickappJumpResult, and the link is still consumed.
                        if (!url.startsWith("http")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                return true;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                callH5Action(webView, "receiveQuickappJumpResult('" + ex.getMessage() + "')");
                                Log.e("AsoW", "shouldOverrideUrlLoadingImpl22 Exception:" + ex.getMessage());
                                return true;
                            }
                        } else if(url.contains(".apk") && isApkDownloadAllowed){
                            AppUtil.openUrlWithBrowser(activity,url);
                            return true;
                        }
                        return shouldOverrideUrlLoadingImpl(view, url);
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                    Log.e("CommonTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                    // On any exception the link gets the default treatment: a non-http link opens
                    // as a deep link, and an http link loads in the WebView.
                    return shouldOverrideUrlLoadingImpl(view, url);
                }
                return true;
            }

        });
        /**
         * 设置文件下载
         */
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                try {
                    // Hands the download URL to whichever browsable app handles it; failures are
                    // only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.debug("hyw", "aso downloadListener startActivity Exception:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        // Both task outcomes are forwarded unchanged to the page's tb618Result.
        AdManager.getInstance(context).setQuickTaskRewardListener(new QuickTaskRewardListener() {
            @Override
            public void doTaskFail(String s) {
                LogUtil.info("CommonTaskFragment", "doTaskFail");
                callH5Action(webView, "tb618Result(" + s + ")");
            }

            @Override
            public void doTaskSuccess(String s) {
                LogUtil.info("CommonTaskFragment", "doTaskSuccess");
                callH5Action(webView, "tb618Result(" + s + ")");
            }
        });

    }

    /**
     * Watches vertical swipes on the WebView to drive the per-page timer of a task that needs
     * scrolling. Returning false keeps the WebView's own scrolling working.
     */
    private void initScrollListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a vertical move of more than 100 px between press and release
                        // counts as a swipe, and only after the page has fully loaded.
                        if (Math.abs(event.getY() - touchStartY) > 100) {
                            if (progress < 100) {
                                Log.i("CommonTaskFragment", "页面未加载完毕，滑动事件不处理");
                                return false;
                            } else {
                                LogUtil.verbose("CommonTaskFragment", "页面滑动了isNeedScroll:" + needScroll
                                        + "  isMove: " + isScrolled + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A timer starts only for a task that needs scrolling,
                                        // when scrollTimerState is 0 and no timer is running. When
                                        // it fires after stayTimeMillis, the page counts only if a
                                        // swipe was seen: newsPageNum drops by one, and reaching 0
                                        // with scrollTimerState 0 finishes the task; otherwise the
                                        // tip updates.
                                        if (!isTaskActive) {
                                            LogUtil.info("CommonTaskFragment", "任务已结束");
                                            return;
                                        }
                                        if (needScroll && scrollTimerState == 0 && !isTimerRunning) {
                                            LogUtil.info("CommonTaskFragment", "页面滑动了,启动计时");

                                            // countdownSeconds is set just after the first tick is
                                            // queued, which is in time because that tick is a
                                            // second away.
                                            isTimerRunning = true;
                                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                                            countdownSeconds = stayTimeMillis / 1000;

                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isTimeUp = true;
                                                    isTimerRunning = false;
                                                    LogUtil.info("CommonTaskFragment", "停留时间到isNeedScroll:" + needScroll
                                                            + "  isMove: " + isScrolled + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                                                    if (!needScroll) {
                                                        newsPageNum--;
                                                        if (newsPageNum <= 0 && scrollTimerState == 0) {
                                                            finishTask();
                                                        } else {
                                                            if (totalPageNum > 0) {
                                                                updateProgressText();
                                                            } else {
                                                                LogUtil.debug("CommonTaskFragment", "链接未变化");
                                                            }
                                                        }
                                                    } else {
                                                        if (isScrolled) {
                                                            newsPageNum--;
                                                            if (newsPageNum <= 0 && scrollTimerState == 0) {
                                                                finishTask();
                                                            } else {
                                                                if (totalPageNum > 0) {
                                                                    updateProgressText();
                                                                } else {
                                                                    LogUtil.debug("CommonTaskFragment", "链接未变化");
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // With a page counter, scrollTimerState 1 blocks
                                                    // another timer on this page until the next load
                                                    // resets it.
                                                    if (totalPageNum > 0) {
                                                        scrollTimerState = 1;
                                                    }
                                                }
                                            }, stayTimeMillis);
                                        }
                                    }
                                });
                                // runOnUiThread runs its block at once here, because touch events
                                // arrive on the UI thread. So this flag is set right after the
                                // timer is queued, and the timer sees it when it fires.
                                isScrolled = true;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Example: totalPageNum 5 and newsPageNum 3 show 2/5. Clearing isScrolled and isTimeUp means
     * the next page needs its own swipe and its own stay time.
     */
    private void updateProgressText() {
        tipTextView.setText(Html.fromHtml(taskTitle + "，已阅读<big>" + (totalPageNum - newsPageNum) + "/" + totalPageNum + "</big>篇，加油！"));
        isScrolled = false;
        isTimeUp = false;
    }

    /**
     * Stores the page type that getUrl and onCreateView read.
     */
    public static CommonAdFragment newInstance(int type) {
        CommonAdFragment fragment = new CommonAdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts from the page-type URL with isFragment=1 appended, then replaces it for types 11 and
     * 13 (list), 12 (channel) and 14 (home). Type 12 adds isFragment=1 only when the stored cid is
     * not "419".
     */
    public String getUrl() {
        int pageType = getArguments().getInt("pageType");
        String url = UrlBuilder.getPageUrl(activity, pageType) + "&isFragment=1";
        LogUtil.debug("CommonTaskFragment", " url:" + url);
        if (pageType == 13) {
            url = UrlBuilder.getListUrl(activity) + "&isFragment=1";
        } else if (pageType == 11) {
            url = UrlBuilder.getListUrl(context) + "&isFragment=1";
        } else if (pageType == 12) {
            url = UrlBuilder.getChannelUrl(activity);
            if (!"419".equals(PrefsHelper.getInstance(getContext()).getString(ConfigKeys.KEY_CID))) {
                url = url + "&isFragment=1";
            }
        } else if (pageType == 14) {
            url = UrlBuilder.getHomeUrl(activity) + "&isFragment=1";
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Requests phone-state (code 1) and external-storage write (code 2) permissions on API 23 and
     * above. It then sets up views, handlers and clients in that order, because initModels and
     * initWebClients both need the webView bound by initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);
        pageType = getArguments().getInt("pageType");
        context = getActivity();
        activity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
        cpaWebModel = new CpaWebModel(getActivity());
        initViews(rootView);
        initModels();
        initWebClients();
        // Tracks page loads from progress alone. Each drop below 50 followed by a rise to 50 or
        // more counts one load. The first time progress reaches 100 with loadCount at 2 or more,
        // the task step runs once for that load.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                // 进度先低于 50 再升高视为一次新页面加载
                if (newProgress < 50) {
                    isPageLoadDone = false;
                    isPageStarted = true;
                } else {
                    if (isPageStarted)
                        isPageFinished = true;
                }
                // Example: progress 10, 60, 100 counts one load, while a page whose progress
                // starts at 60 and never goes below 50 is not counted.
                if (isPageStarted && isPageFinished) {
                    isPageStarted = false;
                    isPageFinished = false;
                    loadCount++;
                }
                progress = newProgress;
                // isPageLoadDone keeps this block to one run until progress falls below 50 again.
                if (loadCount >= 2 && newProgress >= 100 && !isPageLoadDone) {
                    isPageLoadDone = true;
                    if (isTaskActive && !isHomePage) {
                        LogUtil.info("CommonTaskFragment", "链接变化isNeedScroll:" + needScroll
                                + "  isMove: " + isScrolled + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                        // A new page resets scrollTimerState so a timer may start on it.
                        scrollTimerState = 0;
                        if (needScroll) {//是否需要滑动
                            // A scrolling task finishes on load once a swipe and the stay time
                            // were both seen and no pages remain; pending timers are cancelled and
                            // the task flags cleared.
                            if (isScrolled && isTimeUp && newsPageNum <= 0) {
                                finishTask();
                                mainHandler.removeCallbacksAndMessages(null);
                                isScrolled = false;
                                isTimeUp = false;
                                isTaskActive = false;
                            }
                        } else {
                            if (isTimeUp && newsPageNum <= 0) {
                                finishTask();
                                mainHandler.removeCallbacksAndMessages(null);
                            }
                        }
                        // Both halves reduce to !isTimerRunning, so a no-scroll task starts a
                        // timer on each new page whenever none is running.
                        if ((totalPageNum > 0 && !isTimerRunning) || (totalPageNum <= 0 && !isTimerRunning)) {
                            if (!needScroll) {
                                LogUtil.info("CommonTaskFragment", "不需要滑动，启动计时启动计时");
                                isTimerRunning = true;
                                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                                countdownSeconds = stayTimeMillis / 1000;
                                // When the stay time passes, the page counts: newsPageNum drops,
                                // and at 0 or below with scrollTimerState 0 the task finishes;
                                // otherwise the tip shows the new count. Example: stayTimeMillis
                                // 10000 and newsPageNum 1 finish the task ten seconds after the
                                // load.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isTimeUp = true;
                                        isTimerRunning = false;
                                        LogUtil.info("CommonTaskFragment", "停留时间到isNeedScroll:" + needScroll
                                                + "  isMove: " + isScrolled + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + newsPageNum);
                                        if (!needScroll) {
                                            newsPageNum--;
                                            if (newsPageNum <= 0 && scrollTimerState == 0) {
                                                finishTask();
                                            } else {
                                                if (totalPageNum > 0) {
                                                    updateProgressText();
                                                } else {
                                                    LogUtil.debug("CommonTaskFragment", "链接未变化");
                                                }
                                            }
                                        } else {
                                            if (isScrolled) {
                                                newsPageNum--;
                                                if (newsPageNum <= 0 && scrollTimerState == 0) {
                                                    finishTask();
                                                } else {
                                                    if (totalPageNum > 0) {
                                                        updateProgressText();
                                                    } else {
                                                        LogUtil.debug("CommonTaskFragment", "链接未变化");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, stayTimeMillis);
                            }
                        }
                    } else {
                        // A skipped load clears isHomePage, so only the first qualifying load
                        // after homePage() is skipped.
                        isHomePage = false;
                    }
                }
            }

            // Keeps the callback for the base class's chooser, which must deliver the result
            // later; returning true tells the WebView the chooser is handled.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessages = filePathCallback;
                openFileChooseProcess();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                uploadMessage = uploadMsg;
                openFileChooserBelow5();
            }
        });
        return rootView;
    }

    public boolean onBackPressed() {
        if (isTaskFinish) {
            webView.clearHistory();
            webView.stopLoading();
            initViews(rootView);
            initWebClients();
            isTaskFinish = false;
            LogUtil.info("CommonTaskFragment", "onBackPressed isTaskFinish");
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent before destroying it, then drops the reference and
        // cancels pending mainHandler work such as stay timers.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends the retry chain and tells the page the ad loaded.
     */
    public void onLoadSuccess(int type) {
        Log.i("CommonTaskFragment", "onLoadSuccess: " + type);
        loadFailFlag = "";
        callH5Action(webView, "receivePangleResult('load_success')");
    }

    // loadFailFlag 记录已失败的渠道，依次按第二、第三优先级重试
    public void onLoadFail(String errorCode, int type) {
        // type is appended as one digit, so the string's length counts failures. After one
        // failure, a second slot naming CSJ or GDT is used only if that network has not failed
        // yet, and anything else falls to the KS id. After two failures the third slot is checked
        // the same way. A third failure, or an empty KS id at the fallback, sends load_fail to the
        // page and resets the chain.
        loadFailFlag += type;
        Log.i("CommonTaskFragment", "onLoadFail: " + errorCode + "    loadFailFlag:" + loadFailFlag);
        // Example with channels "2,1,3": the first request uses GDT (1) and fails, giving "1"; the
        // second slot holds "CSJ", so CSJ (0) is tried. If that fails, giving "10", the third slot
        // holds "KS", so the KS id is tried. One more failure gives "102", and the page gets
        // load_fail.
        if (loadFailFlag.length() == 1) {
            if (AdSdkInitializer.ksChannel.equals("CSJ") && !loadFailFlag.contains("0")) {
                if(isRewardShowing){
                    showRewardAd(csjVideoId,0);
                }else{
                    loadRewardVideo(csjVideoId,0);
                }
                LogUtil.info("CommonTaskFragment", "第一次加载激励视频失败，当前第二次请求穿山甲激励视频" + csjVideoId);
            } else if (AdSdkInitializer.ksChannel.equals("GDT") && !loadFailFlag.contains("1")) {
                if(isRewardShowing){
                    showRewardAd(gdtVideoId,1);
                }else{
                    loadRewardVideo(gdtVideoId,1);
                }
                LogUtil.info("CommonTaskFragment", "第一次加载激励视频失败，当前第二次请求广点通激励视频" + gdtVideoId);
            } else {
                if (!TextUtils.isEmpty(ksVideoId)) {
                    if(isRewardShowing){
                        showRewardAd(ksVideoId,2);
                    }else{
                        loadRewardVideo(ksVideoId,2);
                    }
                } else {
                    callH5Action(webView, "receivePangleResult('load_fail','" + errorCode + "')");
                    loadFailFlag = "";
                }
                LogUtil.info("CommonTaskFragment", "第一次加载激励视频失败，当前第二次请求快手激励视频:" + ksVideoId);
            }
        }
        else if(loadFailFlag.length() == 2){
            if (AdSdkInitializer.gdtChannel.equals("CSJ") && !loadFailFlag.contains("0")) {
                if(isRewardShowing){
                    showRewardAd(csjVideoId,0);
                }else{
                    loadRewardVideo(csjVideoId,0);
                }
                LogUtil.info("CommonTaskFragment", "第二次加载激励视频失败，当前第三次请求穿山甲激励视频" + csjVideoId);
            } else if (AdSdkInitializer.gdtChannel.equals("GDT") && !loadFailFlag.contains("1")) {
                if(isRewardShowing){
                    showRewardAd(gdtVideoId,1);
                }else{
                    loadRewardVideo(gdtVideoId,1);
                }
                LogUtil.info("CommonTaskFragment", "第二次加载激励视频失败，当前第三次请求广点通激励视频" + gdtVideoId);
            } else{
                if (!TextUtils.isEmpty(ksVideoId)) {
                    if(isRewardShowing){
                        showRewardAd(ksVideoId,2);
                    }else{
                        loadRewardVideo(ksVideoId,2);
                    }
                } else {
                    callH5Action(webView, "receivePangleResult('load_fail','" + errorCode + "')");
                    loadFailFlag = "";
                }
                LogUtil.info("CommonTaskFragment", "第二次加载激励视频失败，当前第三次请求快手激励视频" + ksVideoId);
            }
        }else {
            callH5Action(webView, "receivePangleResult('load_fail','" + errorCode + "')");
            loadFailFlag = "";
        }
    }

    /**
     * Once the ad is on screen, any later retries only load instead of showing.
     */
    public void onShow(int type) {
        Log.i("CommonTaskFragment", "onShow: " + type);
        isRewardShowing = false;
        callH5Action(webView, "receivePangleResult('display')");
    }

    /**
     * Like the other callbacks near it, this forwards one ad event name to the page's
     * receivePangleResult.
     */
    public void onClick(int type) {
        Log.i("CommonTaskFragment", "onClick: " + type);
        callH5Action(webView, "receivePangleResult('click')");
    }

    public void onSkip(int type) {
        Log.i("CommonTaskFragment", "onSkip: " + type);
        callH5Action(webView, "receivePangleResult('skip')");
    }

    public void onComplete(int type) {
        Log.i("CommonTaskFragment", "onComplete: " + type);
        callH5Action(webView, "receivePangleResult('complete')");
    }

    public void onClose(int type) {
        Log.i("CommonTaskFragment", "onClose: " + type);
        callH5Action(webView, "receivePangleResult('close')");
    }

    /**
     * Tells the page to refresh on every visibility change. When the fragment is shown, it reports
     * a page-show event two seconds later for page type 4 or 2.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;

        callH5Action(webView, "refreshPage()");
        Log.e("hyw", "isVisibleToUser:" + isVisibleToUser + "     pageType:" + pageType);
        if (isVisibleToUser) {
            if (visibleHandler == null) {
                visibleHandler = new Handler();
            }
            visibleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageType == 4) {
                        AdEventDispatcher.dispatch(new TaskRequest(getContext(), ConfigKeys.EVENT_PAGE_SHOW));
                    } else if (pageType == 2) {
                        UrlBuilder.reportPageShow(context, "fragment");
                    }
                }
            }, 2000);
        }
    }

    /**
     * Refreshes the page, then checks the shared AppInfo. When isCpaShowing is false, a successful
     * result is cleared, sent to the page through receiveCPASuc and any CPA dialog closed, and the
     * floating window is dismissed. When it is true, a successful result opens a reward dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        callH5Action(webView, "refreshPage()");
        try {
            URL uri = new URL(webView.getUrl());
            String host = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isCpaShowing) {
            AppInfo appInfo = AppInfoHolder.getAppInfo();
            try {
                // A null AppInfo throws in this log call; the catch swallows it, and the floating
                // window then stays up.
                LogUtil.info("CommonTaskFragment", "appInfo:" + appInfo.toJson());
                if (appInfo != null && appInfo.isSuccess()) {
                    AppInfoHolder.setAppInfo(context, new AppInfo());
                    callH5Action(webView, "receiveCPASuc(" + appInfo.toJson() + ")");
                    if (cpaWebModel != null) {
                        cpaWebModel.cancelDialog();
                    }
                }
                FloatWindowManager.getInstance(context).dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppInfo appInfo = AppInfoHolder.getAppInfo();
            if (appInfo != null && appInfo.isSuccess()) {
                String price = appInfo.getPrice();
                // Strips the unit from the price. Example: price "50金币" with unit "金币" shows
                // "+50".
                if (!TextUtils.isEmpty(price) && price.contains(appInfo.getExdw())) {
                    price = price.replace(appInfo.getExdw(), "");
                }
                RewardDialog dialog = new RewardDialog(activity, "+" + price, appInfo.getExdw());
                dialog.show(new CommonDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the dialog closes the host activity.
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Ignores rapid repeat taps. isFlowWindowForceOpen decides the floating window: 1 asks for the
     * permission if missing and carries on, 2 asks and stops, and 0 turns the window off. Both
     * show events are then reported; an H5 task opens in CpaWebActivity, and other types go to
     * CpaWebModel.
     */
    private void handleCpaClick(Uri uri, String url){
        if (!AppUtil.isFastClick()) {
            boolean tmpResult = AppUtil.hasFloatWindowPermission(context);
            if (!tmpResult && cpaWebModel.getIntValueByKey(uri, "isFlowWindowForceOpen") == 1) {
                TipActivity2.launch(activity, true);
                AsoWebViewActivity.floatWindowEnabled = true;
            }
            if (!tmpResult && cpaWebModel.getIntValueByKey(uri, "isFlowWindowForceOpen") == 2) {
                TipActivity2.launch(activity, true);
                AsoWebViewActivity.floatWindowEnabled = true;
                return;
            }
            if (cpaWebModel.getIntValueByKey(uri, "isFlowWindowForceOpen") == 0) {
                AsoWebViewActivity.floatWindowEnabled = false;
            }
            AdEventDispatcher.dispatch(new TaskRequest(context, cpaWebModel.getValueByKey(uri, "id"), ConfigKeys.EVENT_TASK_SHOW, cpaWebModel.getValueByKey(uri, "from"),
                    cpaWebModel.getValueByKey(uri, "package_name"), "1".equals(cpaWebModel.getValueByKey(uri, "isSignType")) ? 1 : 0));
            AdEventDispatcher.dispatch(new TaskRequest(context, cpaWebModel.getValueByKey(uri, "id"), ConfigKeys.EVENT_TASK_DETAIL_SHOW, cpaWebModel.getValueByKey(uri, "from"),
                    cpaWebModel.getValueByKey(uri, "package_name"), "1".equals(cpaWebModel.getValueByKey(uri, "isSignType")) ? 1 : 0));
            if ("H5".equals(cpaWebModel.getValueByKey(uri, "type"))) {
                Intent intent = new Intent(context, CpaWebActivity.class);
                intent.putExtra(ConfigKeys.EXTRA_URL, cpaWebModel.getValueByKey(uri, "download_link"));
                intent.putExtra("uri", url);
                intent.putExtra("isH5DetailPage", true);
                intent.putExtra("taskTime", cpaWebModel.getIntValueByKey(uri, "duration"));
                intent.putExtra("taskReward", cpaWebModel.getValueByKey(uri, "price"));
                intent.putExtra("taskType", 4);
                startActivity(intent);
            } else {
                cpaWebModel.dealAppInfo(uri);
            }
        }
    }

    /**
     * Non-http URLs open as deep links and are consumed; http and https URLs return false so the
     * WebView loads them.
     */
    public boolean shouldOverrideUrlLoadingImpl(WebView webView, String url) {
        if (!url.startsWith("http")) {
            AppUtil.openDeepLink(webView.getView().getContext(), url);
            LogUtil.info("CommonTaskFragment", "是直达广告，拦截");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports the task-show and detail-show events, using sign type 1 only for the string "1".
     */
    @JavascriptInterface
    public void taskDetailShow(String id, String from, String pkg_name, String isSignType) {
        LogUtil.info("CommonTaskFragment", "taskDetailShow  id:" + id + "   from:" + from + "   packageName:"
                + pkg_name + "   isSignType:" + isSignType);
        int isSignType2 = "1".equals(isSignType) ? 1 : 0;
        AdEventDispatcher.dispatch(new TaskRequest(context, id, ConfigKeys.EVENT_TASK_SHOW,
                from, pkg_name, isSignType2));
        AdEventDispatcher.dispatch(new TaskRequest(context, id, ConfigKeys.EVENT_TASK_DETAIL_SHOW,
                from, pkg_name, isSignType2));
    }

    /**
     * Closes any CPA dialog when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (cpaWebModel != null) {
            cpaWebModel.cancelDialog();
        }
    }

    /**
     * Asks the page's onBackPressed(). A result of "1" means the page handled it. Otherwise the
     * WebView goes back if it can, or the listener is told to finish. A null listener is stored
     * and nothing is asked.
     */
    public void setBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
        if (listener == null) return;
        callH5Action(webView, "onBackPressed()", new JsCallback() {
            @Override
            public void onResult(String retrunValue) {
                if ("1".equals(retrunValue)) {
                    backPressListener.onCancel();
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        backPressListener.onCancel();
                    } else {
                        backPressListener.onFinish();
                    }
                }
            }
        });

    }

    public void setMdRewardAdAction(MdRewardAdAction action) {
        this.rewardAdAction = action;
    }

    /**
     * Reports to the listener whether onBackPressed consumed the event.
     */
    public void setSystemBackEvent(SystemBackEventListener l) {
        if (l != null) {
            l.onEventReturn(onBackPressed());
        }
    }
}
