/*
 * Drives rewarded-video ads for a web page through three channel managers and reports each ad
 * event both to the page and to ShareUtils.reportAdEvent. initAdChannels fills adPriorities with
 * CSJ, KS and GDT. Each loadRewardAd call then takes the next name from that queue and asks the
 * matching manager to load or show. All managers share the single adCallback, so on a load error
 * the callback moves to the next channel while names remain, and the page only receives load_fail
 * once the queue is empty. Page notifications are receivePangleResult(...) calls that
 * callJavascript runs on the UI thread.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AdChannelQueue;
import com.drabevia.sdk.mduisdk.ad.gdt.GdtRewardManager;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.ShareUtils;
import com.tencent.smtt.sdk.WebView;

public class AdRewardModel {

    private Activity activity;
    private PangleRewardVideoManager adNative;
    private   GdtRewardManager gdtManager;
    private KsRewardVideoManager ksManager;
    private PangleRewardVideoManager.RewardCallback adCallback;
    /**
     * Only assigned in initAdChannels, which must run before loadRewardAd or any onError2, since
     * both read it.
     */
    AdChannelQueue adPriorities;

    private WebView webView;

    /**
     * Whether the current request should play as soon as possible or only preload. onError2 passes
     * it on so a fallback channel keeps the same intent, and onShow clears it.
     */
    private boolean playOnLoad;

    public static boolean isPangleEnabled = true;

    public AdRewardModel(final Activity activity, final WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.adNative = new PangleRewardVideoManager(activity);
        gdtManager = new GdtRewardManager(activity);
        ksManager = new KsRewardVideoManager(activity);

        adCallback = new PangleRewardVideoManager.RewardCallback() {
            @Override
            public void onClose(String adStr, String posId) {
                callJavascript(webView, "receivePangleResult('close')");
                ShareUtils.reportAdEvent(activity, "close", adStr, posId, "", "", null);
            }

            @Override
            public void onError2(String adStr, String posId, String code, int adType) {
                LogUtil.info("ToutiaoAdModel", "onLoadFail:" + adStr+"   posId:"+posId+"    adType:"+adType);
                ShareUtils.reportAdEvent(activity, "load_fail", adStr, posId, "", code, null);
                // While channel names remain, the next one is tried with the same playOnLoad. Only
                // after the queue is empty does the page get load_fail with this last error code.
                if (adPriorities.size() > 0) {
                    // 尝试下一个优先级的广告渠道
                    loadRewardAd(playOnLoad);
                } else {
                    callJavascript(webView, "receivePangleResult('load_fail','" + code + "')");
                    pendingMessage = "";
                }
            }

            @Override
            public void onLoaded(String adStr, String posId) {
                callJavascript(webView, "receivePangleResult('load_success')");
                pendingMessage = "";
                ShareUtils.reportAdEvent(activity, "load_success", adStr, posId, "", "", null);
                cachedExtra = "";
            }

            @Override
            public void onRequest(String adStr, String posId) {
                ShareUtils.reportAdEvent(activity, "load", adStr, posId, "", "", null);
            }

            @Override
            public void onShow(String adStr, String posId) {
                // An ad is on screen, so any later retry preloads instead of trying to show again.
                playOnLoad = false;
                callJavascript(webView, "receivePangleResult('display')");
                ShareUtils.reportAdEvent(activity, "display", adStr, posId, "", "", cachedExtra, cachedExtraAlt, null);
            }

            @Override
            public void onVideoComplete2(String adStr, String posId) {
                callJavascript(webView, "receivePangleResult('complete')");
                ShareUtils.reportAdEvent(activity, "complete", adStr, posId, "", "", null);
            }

            @Override
            public void onRewardVerify2(String adStr, String posId) {
                callJavascript(webView, "receivePangleResult('reward')");
                ShareUtils.reportAdEvent(activity, "reward", adStr, posId, "", "", null);
            }

            @Override
            public void onClick(String code, String posId) {
                callJavascript(webView, "receivePangleResult('click')");
                ShareUtils.reportAdEvent(activity, "click", code, posId, "", "", cachedExtra, cachedExtraAlt, null);
                // The first argument goes to clickedPosId and the second to clickedExtra;
                // GdtRewardManager passes "gdt" first and its position id second.
                clickedPosId = code;
                clickedExtra = posId;
            }

            @Override
            public void onSkip(String adStr, String posId) {
                callJavascript(webView, "receivePangleResult('skip')");
                ShareUtils.reportAdEvent(activity, "skip", adStr, posId, "", "", null);
            }

        };
    }

    /**
     * Posts the script as an EvalJsTask onto the activity's UI thread. A null WebView or an empty
     * script is dropped, and an exception while posting is only logged.
     */
    public void callJavascript(WebView webView, String js) {
        LogUtil.info("ToutiaoAdModel", "callH5Action:" + js);
        if (null != webView && !TextUtils.isEmpty(js)) {
            try {
                activity.runOnUiThread(new EvalJsTask(this, webView, js));
            } catch (Exception e) {
                LogUtil.error("hyw", "callH5Action Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so shared by every AdRewardModel instance. onLoaded resets cachedExtra to "", and
     * both extras are sent with the display and click reports.
     */
    public static String cachedExtra;
    public static String cachedExtraAlt;
    private String pendingMessage;
    public static String clickedPosId;
    public static String clickedExtra;

    /**
     * Polls one channel name per call on the UI thread and dispatches it to that channel's
     * manager: the show variant when playOnLoad is true, the load variant otherwise. A name
     * matching no channel, including an exhausted queue, reports load_fail to the page.
     */
    public void loadRewardAd(boolean playOnLoad) {
        this.playOnLoad = playOnLoad;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //调用请求广告
                String priorityPlatform = adPriorities.poll();
                if ("CSJ".equals(priorityPlatform)) {
                    // The logged priority is 3 minus the remaining size. With two of the three
                    // names left after the first poll it logs 1, then 2, then 3.
                    LogUtil.info("ToutiaoAdModel","第"+(3-adPriorities.size())+"优先级--请求穿山甲激励视频");
                    if (AdRewardModel.this.playOnLoad) {
                        adNative.showAd(adCallback);
                    } else {
                        adNative.loadAd(adCallback);
                    }
                } else if ("KS".equals(priorityPlatform)) {
                    LogUtil.info("ToutiaoAdModel","第"+(3-adPriorities.size())+"优先级--请求快手激励视频");
                    if (AdRewardModel.this.playOnLoad) {
                        ksManager.showRewardAd(adCallback);
                    } else {
                        ksManager.loadAd(adCallback);
                    }
                } else if ("GDT".equals(priorityPlatform)) {
                    LogUtil.info("ToutiaoAdModel","第"+(3-adPriorities.size())+"优先级--请求广点通激励视频");
                    if (AdRewardModel.this.playOnLoad) {
                        gdtManager.showRewardVideo(adCallback);
                    } else {
                        gdtManager.loadRewardVideo(adCallback);
                    }
                } else {
                    callJavascript(webView, "receivePangleResult('load_fail','" + "无广告资源" + "')");
                }

            }
        });
    }

    /**
     * Consults a single channel: the Pangle manager when isPangleEnabled and its SDK is
     * initialised, else the GDT cached flag when that SDK is initialised, else false. The KS
     * manager is never asked.
     */
    public boolean isAdReady() {
        // 根据当前广告平台，调用对应的 isAdReady 方法
        if (isPangleEnabled && AdSdkInitializer.csjInited) {
            return adNative.isAdReady();
        } else if (AdSdkInitializer.gdtInited) {
            return gdtManager.isVideoCached();
        }
        return false;
    }

    public void showRewardAd() {
        loadRewardAd(true);
        playOnLoad=true;
    }

    /**
     * Builds a fresh queue in the fixed order CSJ, KS, GDT, so calling it again restarts the
     * fallback chain from the first channel.
     */
    public void initAdChannels() {
        adPriorities = new AdChannelQueue();
        adPriorities.add("CSJ");
        adPriorities.add("KS");
        adPriorities.add("GDT");
    }

}
