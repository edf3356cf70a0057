package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.MdRewardAdAction;
import com.drabevia.sdk.mduisdk.ad.gdt.GdtRewardManager;
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;
import com.drabevia.sdk.mduisdk.util.ShareUtils;

/**
 * 任务墙页面的激励视频：按页面指定的渠道（0 穿山甲，1 广点通，2 快手）和广告位加载或展示，
 * 事件交回页面（失败时页面按优先级换下一个渠道），并上报后台
 */
public class RewardAdAction implements MdRewardAdAction, PangleRewardVideoManager.RewardCallback {
    private final CommonAdFragment fragment;
    private PangleRewardVideoManager csjManager;
    private GdtRewardManager gdtManager;
    private KsRewardVideoManager ksManager;

    public RewardAdAction(CommonAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean videoCache() {
        return (csjManager != null && csjManager.isAdReady()) || (gdtManager != null && gdtManager.isVideoCached());
    }

    @Override
    public void showAd(String id, int channel) {
        request(id, channel, true);
    }

    @Override
    public void loadAd(String id, int channel) {
        request(id, channel, false);
    }

    /** 页面在桥线程调用，这里排到主线程执行，页面记下本次是加载还是展示后才有结果回来 */
    private void request(final String id, final int channel, final boolean show) {
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestOnMain(activity, id, channel, show);
                }
            });
        }
    }

    /** 各平台的管理类在第一次请求时创建，id 为空时用本地保存的广告位 */
    private void requestOnMain(Activity activity, String id, int channel, boolean show) {
        if (channel == 0) {
            if (csjManager == null) csjManager = new PangleRewardVideoManager(activity);
            if (!TextUtils.isEmpty(id)) PangleRewardVideoManager.codeId = id;
            if (show) csjManager.showAd(this); else csjManager.loadAd(this);
        } else if (channel == 2) {
            if (ksManager == null) ksManager = new KsRewardVideoManager(activity);
            if (!TextUtils.isEmpty(id)) KsRewardVideoManager.posId = id;
            if (show) ksManager.showRewardAd(this); else ksManager.loadAd(this);
        } else {
            // 广点通的广告对象绑定广告位，换广告位要重新创建
            if (gdtManager == null || !TextUtils.isEmpty(id) && !id.equals(GdtRewardManager.gdtPosId)) {
                if (!TextUtils.isEmpty(id)) PrefsHelper.getInstance(activity).putString(ConfigKeys.KEY_GDT_VIDEO_ID, id);
                gdtManager = new GdtRewardManager(activity);
            }
            if (show) gdtManager.showRewardVideo(this); else gdtManager.loadRewardVideo(this);
        }
    }

    private static int channelOf(String adType) {
        return "pangle".equals(adType) ? 0 : "gdt".equals(adType) ? 1 : 2;
    }

    private void report(String event, String adType, String posId, String code) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            ShareUtils.reportAdEvent(activity, event, adType, posId, "", code, null);
        }
    }

    @Override
    public void onRequest(String adType, String posId) {
        report("load", adType, posId, "");
    }

    @Override
    public void onError2(String adType, String posId, String msg, int reqType) {
        report("load_fail", adType, posId, msg);
        fragment.onLoadFail(msg, reqType);
    }

    @Override
    public void onLoaded(String adType, String posId) {
        report("load_success", adType, posId, "");
        fragment.onLoadSuccess(channelOf(adType));
    }

    @Override
    public void onShow(String adType, String posId) {
        report("display", adType, posId, "");
        fragment.onShow(channelOf(adType));
    }

    @Override
    public void onVideoComplete2(String adType, String posId) {
        report("complete", adType, posId, "");
        fragment.onComplete(channelOf(adType));
    }

    @Override
    public void onClose(String adType, String posId) {
        report("close", adType, posId, "");
        fragment.onClose(channelOf(adType));
    }

    @Override
    public void onClick(String adType, String posId) {
        report("click", adType, posId, "");
        fragment.onClick(channelOf(adType));
    }

    @Override
    public void onSkip(String adType, String posId) {
        report("skip", adType, posId, "");
        fragment.onSkip(channelOf(adType));
    }

    /** 奖励验证只上报后台，页面收到的是加载、展示、点击、跳过、完成和关闭 */
    @Override
    public void onRewardVerify2(String adType, String posId) {
        report("reward", adType, posId, "");
    }
}
