/*
 * Starts the Pangle and Kuaishou ad SDKs and records in static flags which ones have been set up,
 * so banner and reward code can check them before creating ad objects. Pangle setup is posted to
 * the main thread, and csjInited turns true only when that task has run. Kuaishou is set up on the
 * calling thread, and ksInited is set as soon as init returns. The channel strings are fixed
 * labels for the networks.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.util.AppUtil;

/**
 * 初始化穿山甲、快手的sdk
 */
public class AdSdkInitializer {
    public static boolean csjInited;
    public static boolean gdtInited;
    public static boolean ksInited;
    public static String csjChannel = "CSJ";
    public static String ksChannel = "KS";
    public static String gdtChannel = "GDT";
    /**
     * PangleRewardVideoManager calls this only when csjInited is true.
     */
    public static TTAdManager getAdManager(){
        return TTAdSdk.getAdManager();
    }

    public static void initCsj(final Context context,String appId) {
        initCsjOnMain(context,appId);
    }

    /**
     * AdManager.debugMode drives both the SDK's debug output and its notification display; the
     * media name comes from AppUtil.
     */
    public static void initKs(Context context, String appId) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)//媒体id
                .appName(AppUtil.getAppName(context)) //媒体名
                .showNotification(AdManager.debugMode)
                .debug(AdManager.debugMode)
                .build());
        ksInited = true;
    }

    private static void initCsjOnMain(final Context context, final String appId) {

        // The check runs on the caller's thread, but the flag is set only inside the posted task.
        // A caller reading csjInited right after initCsj can therefore still see false.
        if(!csjInited) {
            //在主线程初始化
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TTAdSdk.init(context, buildCsjConfig(appId));
                    Log.e("hyw2", "TTAdSdk.getAdManager().getSDKVersion():" + TTAdSdk.getAdManager().getSDKVersion());
                    csjInited = true;
                }
            });
        }
    }

    /**
     * Only the app id and the debug switch vary; every other option is fixed for every app using
     * this SDK.
     */
    private static TTAdConfig buildCsjConfig(final String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView播放视频
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .debug(AdManager.debugMode)//调试模式下输出日志
                .directDownloadNetworkType(4, 3)//允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }

}
