/*
 * Shows one Pangle native express ad as a banner inside a LinearLayout. The constructor inflates
 * the layout, sizes the ad from the screen width and creates the ad loader. loadAd then requests
 * one ad, keeps it in expressAd, binds the interaction and download listeners and calls renderAd;
 * the render callback finally places the ad view in bannerContainer. Load errors, empty results
 * and render failures all empty the container and hide the view. The single listener field is
 * shared by setLoadBannerAdListener and loadAd, so whichever ran last receives all later events.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.util.DeviceUtils;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;

import java.util.List;
import java.util.concurrent.Executors;

public class JRTTNativeView extends LinearLayout {
    private Context context;
    private TTNativeExpressAd expressAd;
    private FrameLayout bannerContainer;
    /**
     * Set by the first download-progress callback, so the progress message is logged only once per
     * view instance.
     */
    private boolean downloadNotified = false;
    private TTAdNative adNative;
    /**
     * Time the render was started, used only to log how long render success or failure took.
     */
    private long renderStartTime = 0;
    private Activity activity;
    private BannerAdListener listener;
    private int expressWidth; // 根据设备宽度计算出的广告位宽度

    /**
     * onLoadStart, onLoadError and onAdLoaded come from loadAd and its request callback.
     * onRenderSuccess2, onRenderFail2 and onClick come from the express ad's interaction listener.
     */
    public interface BannerAdListener {
        void onLoadStart();
        void onLoadError(String errorMessage);
        void onAdLoaded();
        void onRenderSuccess2();
        void onRenderFail2(String errorMessage);
        void onClick();
    }

    public void setLoadBannerAdListener(BannerAdListener listener){
        this.listener = listener;
    }

    public JRTTNativeView(Context context) {
        this(context, null);
    }

    public JRTTNativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs once for every view created.
     */
    public JRTTNativeView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        Log.e("hyw", "init");

        new Handler();
        Executors.newScheduledThreadPool(1);

        inflate(context, R.layout.view_jrtt_native, this);
        bannerContainer = findViewById(R.id.banner_container);
        // 获取设备宽度
        int screenWidth = DeviceUtils.getScreenWidth(context);
        // 广告宽度为屏幕宽度减去两侧边距
        expressWidth = (int) DeviceUtils.px2dp(context, screenWidth - DeviceUtils.dp2px(context, 42.0F) * 2);
        // The width computed just above is converted back to dp. For example, on a 1080 px screen
        // where 42 dp is 126 px, 1080 − 252 = 828 px remain, which is 276 at a density of 3.
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Replaces the shared listener, reports onLoadStart, and asks for one ad using the code id
     * stored in preferences. The accepted size is square, expressWidth on both sides.
     */
    public void loadAd(BannerAdListener listener){
        this.listener = listener;
        if(this.listener!=null){
            listener.onLoadStart();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PrefsHelper.getInstance(context).getString(ConfigKeys.CSJ_NATIVE_CODE_ID))
                .setAdCount(1) // 请求广告数量为1条
                // 设置期望模板广告的大小
                .setExpressViewAcceptedSize(expressWidth, expressWidth)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdToast.showToast(activity, "load error : " + code + ", " + message);
                // A failed request clears any earlier ad view and hides the banner before telling
                // the listener.
                bannerContainer.removeAllViews();
                setVisibility(View.GONE);
                if(JRTTNativeView.this.listener!=null){
                    JRTTNativeView.this.listener.onLoadError(message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result hides the view and reports a load error.
                if (ads == null || ads.size() == 0) {
                    bannerContainer.removeAllViews();
                    setVisibility(View.GONE);
                    if(JRTTNativeView.this.listener!=null){
                        JRTTNativeView.this.listener.onLoadError("no ad");
                    }
                    return;
                }
                // A new result replaces the previous ad, which is destroyed first so that only one
                // express ad is held.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                // Sets 30 000 ms between slides of the ad.
                expressAd.setSlideIntervalTime(30*1000);
                bindExpressListener(expressAd);
                // The listeners were bound just above, before renderAd, so the render result
                // reaches the handlers set in bindExpressListener.
                renderStartTime = System.currentTimeMillis();
                AdToast.showToast(context, "load success!");
                // 调用render开始渲染广告
                renderAd();
                // The view becomes visible as soon as the ad loads, before rendering ends; a
                // render failure hides it again.
                setVisibility(View.VISIBLE);
                if(JRTTNativeView.this.listener!=null){
                    JRTTNativeView.this.listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * 绑定广告事件监听器
     * @param ad
     */
    private void bindExpressListener(TTNativeExpressAd ad) {
        // Render success swaps the rendered view into the container, dropping any earlier one.
        // Render failure empties the container and hides the whole view.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdToast.showToast(context, "广告被点击");
                if(listener!=null){
                    listener.onClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdToast.showToast(context, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView","render fail:" + (System.currentTimeMillis() - renderStartTime));
                AdToast.showToast(context, msg + " code:" + code);
                bannerContainer.removeAllViews();
                setVisibility(View.GONE);
                if(listener!=null){
                    listener.onRenderFail2(msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:" + (System.currentTimeMillis() - renderStartTime));
                AdToast.showToast(context, "渲染成功");
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
                setVisibility(View.VISIBLE);
                if(listener!=null){
                    listener.onRenderSuccess2();
                }
            }
        });

        applyAdOptions(ad, false);

        // 仅下载类广告(交互类型4)设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdToast.showToast(activity, "点击开始下载", 1);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadNotified) {
                    downloadNotified = true;
                    AdToast.showToast(activity, "下载中，点击暂停", 1);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdToast.showToast(activity, "下载暂停，点击继续", 1);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdToast.showToast(activity, "下载失败，点击重新下载", 1);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdToast.showToast(activity, "安装完成，点击图片打开", 1);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdToast.showToast(activity, "点击安装", 1);
            }
        });
    }

    private void applyAdOptions(TTNativeExpressAd ad, boolean isAdNativeTemplate) {
    }

    /**
     * 广告加载成功后，立即调用renderAd方法去做广告渲染，renderAd前，要先调用loadAd方法
     */
    public void renderAd() {
        // Needs the ad stored by loadAd. Without one, only a log line is written and no listener
        // event fires.
        if (expressAd != null) {
            expressAd.render();
        } else {
            AdToast.showToast(context, "请先加载广告..");
        }
    }

}
