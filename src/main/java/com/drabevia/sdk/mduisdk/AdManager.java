package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.ad.AdSdkInitializer;
import com.drabevia.sdk.mduisdk.ad.RewardAdAction;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;
import com.drabevia.sdk.mduisdk.url.UrlBuilder;
import com.drabevia.sdk.mduisdk.util.ApkDownloader;
import com.drabevia.sdk.mduisdk.util.AppUtil;
import com.drabevia.sdk.mduisdk.util.FloatWindowManager;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;
import com.drabevia.sdk.mduisdk.util.ShareUtils;
import com.drabevia.sdk.mduisdk.util.ToastUtils;
import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONObject;

/**
 * 盟多多任务墙SDK入口：初始化、任务墙页面、应用体验任务
 */
public class AdManager {
    /** 任务墙列表页的 pageType */
    private static final int PAGE_TASK_LIST = 4;
    public static boolean debugMode;
    private static AdManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    boolean titleBarGone;
    private QuickTaskRewardListener quickTaskRewardListener;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void enableLog(boolean enable) {
        debugMode = enable;
    }

    /**
     * 保存媒体和用户参数，再向后台 api/init 取广告配置：
     * {"code":1,"data":{"csjAppId":..,"ksAppId":..,"gdtAppId":..,"csjNativeCodeId":..}}，有值的广告平台随后初始化
     */
    public void init(final Activity activity, String appId, String userId, String appKey, String androidId, final CommonCallBack callBack) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) {
            callBack.onFailure("appId和userId不能为空");
            return;
        }
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        prefs.putString(ConfigKeys.KEY_CID, appId);
        prefs.putString(ConfigKeys.KEY_USER_ID, userId);
        prefs.putString(ConfigKeys.KEY_APP_KEY, appKey);
        prefs.putString(ConfigKeys.KEY_DEVICE_ID, androidId);
        ShareUtils.request(activity, "api/init", "", new CommonCallBack() {
            @Override
            public void onSuccess(final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                        } catch (Exception e) {
                            callBack.onFailure("init response: " + e.getMessage());
                            return;
                        }
                        if (json.optInt("code") != 1) {
                            callBack.onFailure(json.optString("msg"));
                            return;
                        }
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            initAdSdks(activity, data);
                        }
                        callBack.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                callBack.onFailure(message);
            }
        });
    }

    private void initAdSdks(Activity activity, JSONObject data) {
        String csj = data.optString("csjAppId"), ks = data.optString("ksAppId"), gdt = data.optString("gdtAppId");
        PrefsHelper.getInstance(activity).putString(ConfigKeys.CSJ_NATIVE_CODE_ID, data.optString("csjNativeCodeId"));
        if (!TextUtils.isEmpty(csj)) AdSdkInitializer.initCsj(activity.getApplicationContext(), csj);
        if (!TextUtils.isEmpty(ks)) AdSdkInitializer.initKs(activity.getApplicationContext(), ks);
        if (!TextUtils.isEmpty(gdt)) AdSdkInitializer.gdtInited = GDTADManager.getInstance().initWith(activity.getApplicationContext(), gdt);
        LogUtil.info("AdManager", "ad sdk inited csj:" + csj + " ks:" + ks + " gdt:" + gdt);
    }

    /** 分享到微信用的开放平台appId */
    public void setWeChatAppId(String appId) {
        PrefsHelper.getInstance(context).putString(ConfigKeys.KEY_WECHAT_APP_ID, appId);
    }

    /** 任务墙列表页，页面里的激励视频由 RewardAdAction 按渠道加载 */
    public Fragment getYyzTaskFragment() {
        CommonAdFragment fragment = CommonAdFragment.newInstance(PAGE_TASK_LIST);
        fragment.setMdRewardAdAction(new RewardAdAction(fragment));
        return fragment;
    }

    public void setTitleBarGone(boolean gone) {
        titleBarGone = gone;
    }

    /** 打开某类 H5 任务页（如 5 礼品兑换、6 我的果园） */
    public void openH5Task(Activity activity, int type) {
        AsoWebViewActivity.openNewsTaskList(activity, UrlBuilder.getPageUrl(activity, type), "", type, false);
    }

    public void setQuickTaskRewardListener(QuickTaskRewardListener listener) {
        quickTaskRewardListener = listener;
    }

    /**
     * 应用体验任务：http 类型用浏览器打开下载地址；未安装时下载安装包；已安装时打开应用，
     * 体验时长（签到任务 mode=1 用签到时长）到后任务成功，结果放在 AppInfoHolder 并通知快速任务监听
     */
    public void openOrDownLoadApps(Activity activity, AdInfo.AdItem item, int mode) {
        if ("http".equals(item.getDownloadType())) {
            AppUtil.openUrlWithBrowser(activity, item.getDownloadUrl());
            return;
        }
        if (!AppUtil.isAppInstalled(activity, item.getPackageName())) {
            ToastUtils.show(activity, "开始下载" + item.getName());
            ApkDownloader.getInstance(activity).download(item.getDownloadUrl(), item.getApkName(), item.getPackageName());
            return;
        }
        final AppInfo task = new AppInfo(item);
        AppInfoHolder.setAppInfo(activity, task);
        if (!AppUtil.launchApp(activity, item.getPackageName())) {
            ToastUtils.show(activity, "应用打开失败，请手动打开");
            if (quickTaskRewardListener != null) quickTaskRewardListener.doTaskFail(task.toJson());
            return;
        }
        final int seconds = item.getDuration(mode == 1);
        final Context appContext = activity.getApplicationContext();
        if (AsoWebViewActivity.floatWindowEnabled) {
            FloatWindowManager.getInstance(appContext).show(item.getName(), "体验" + seconds + "秒可获得" + item.getPrice() + item.getExdw(), item.getLogo(), "");
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.success = true;
                FloatWindowManager.getInstance(appContext).dismiss();
                if (quickTaskRewardListener != null) quickTaskRewardListener.doTaskSuccess(task.toJson());
            }
        }, seconds * 1000L);
    }
}
