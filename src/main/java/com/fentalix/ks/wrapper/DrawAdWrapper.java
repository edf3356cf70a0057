/*
 * Loads draw ads through the Kuaishou SDK and relays their lifecycle to a provider. run() records
 * the start and requests the load with this object as the callback. The SDK answers through
 * onError or onDrawAdLoad, and the latter turns each ad into a View handed to the provider. Later
 * click, exposure and video callbacks are forwarded to the provider together with the caller's
 * listener.
 */
package com.fentalix.ks.wrapper;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.fentalix.core.BaseAdProvider;
import com.fentalix.core.LocalAdParams;
import com.fentalix.core.feature.DrawAdView;
import com.fentalix.core.listener.IDrawAdListener;
import com.fentalix.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手 信息流广告
 */
public class DrawAdWrapper extends BaseAdWrapper implements DrawAdView, KsLoadManager.DrawAdListener, KsDrawAd.AdInteractionListener {

    public static final String TAG = "KSDrawAdWrapper";
    private final LocalAdParams mAdParams;
    /**
     * Not final so that onDestroy can drop it; onDrawAdLoad needs it to build the ad views.
     */
    Context mContext;
    IDrawAdListener mListener;
    private final BaseAdProvider mAdProvider;

    public DrawAdWrapper(BaseAdProvider adProvider, Context context, LocalAdParams adParams, IDrawAdListener listener) {
        this.mContext = context;
        this.mAdProvider = adProvider;
        this.mAdParams = adParams;
        this.mListener = listener;
    }


    /**
     * 信息流渲染
     */
    private void createDrawExpressAD() {
        String strAdPostId = mAdParams.getPostId();
        // Stops before any SDK call when no post id is set; checkPostIdEmpty decides how that is
        // reported.
        if (checkPostIdEmpty(mAdProvider, strAdPostId)) return;

        // An unparseable id reaches the SDK as 0 instead of throwing.
        KsScene scene = new KsScene.Builder(getPostId(strAdPostId))
                // 此媒体位请求广告返回的广告数量
                .adNum(mAdParams.getAdCount())
                .build();

        // This object is passed as the callback, so the outcome arrives in onError or
        // onDrawAdLoad.
        KsAdSDK.getLoadManager().loadDrawAd(scene, this);
    }


    @Override
    public void onError(int i, String s) {
        // The SDK's error code and message are passed through unchanged.
        localExecFail(mAdProvider, i, s);
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> ksDrawAds) {
        // A null or empty list counts as a failure with code 10004, before the load is tracked.
        if (ksDrawAds == null || ksDrawAds.size() == 0) {
            localExecFail(mAdProvider, 10004, "\u6ca1\u6709\u5bf9\u5e94\u7684\u5e7f\u544a");
            return;
        }

        // The load is tracked even when the cancel or timeout check below then rejects it.
        if (mAdProvider != null) {
            mAdProvider.trackEventLoad();
        }

        if (isCancel()) {
            LogUtils.e(TAG, "ksDrawExpressAd load isCancel");
            localExecFail(mAdProvider, 10000, "isCancel");
            return;
        }
        if (isTimeOut()) {
            LogUtils.e(TAG, "ksDrawExpressAd load isTimeOut");
            localExecFail(mAdProvider, 10001, "isTimeOut");
            return;
        }

        // Success is recorded only after both the cancel and the timeout checks pass.
        setExecSuccess(true);
        localExecSuccess(mAdProvider);
        List<View> views = new ArrayList<>();
        // Each ad gets this wrapper as its interaction listener before its view is built, so its
        // show, click and video events come back here; views keep the SDK's order.
        for (KsDrawAd item : ksDrawAds) {
            item.setAdInteractionListener(this);
            views.add(item.getDrawView(mContext));
        }
        //数据放入包装类
        if(mAdProvider!=null){
            mAdProvider.callBackDrawAdLoad(mListener, views);
        }
    }

    @Override
    public void show() {
        // Only records that display started; exposure itself is reported by onAdShow.
        if (mAdProvider != null) {
            mAdProvider.trackStartShow();
        }
    }

    @Override
    public void onDestroy() {
        // 释放引用
        mContext = null;
    }

    @Override
    public void run() {
        if (mAdProvider != null) {
            mAdProvider.trackEventStart();
        }
        createDrawExpressAD();
    }

    @Override
    public void onAdClicked() {
        // The click is tracked before the caller's listener is notified.
        if (mAdProvider != null) {
            mAdProvider.trackEventClick();
            mAdProvider.callBackDrawAdClick(mListener);
        }
    }

    @Override
    public void onAdShow() {
        if (mAdProvider != null) {
            mAdProvider.trackEventShow();
            mAdProvider.callBackDrawAdExposure(mListener);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdStartPlay(mListener);
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdPaused(mListener);
        }
    }

    @Override
    public void onVideoPlayResume() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdContinuePlay(mListener);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdComplete(mListener);
        }
    }

    @Override
    public void onVideoPlayError() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoError(mListener);
        }
    }

    @Override
    public int getStyleType() {
        return 6;
    }
}
