/*
 * Loads draw-feed express ads from the ByteDance ad SDK for the placement in LocalAdParams and
 * relays their lifecycle to an IDrawAdListener through BaseAdProvider. run records a start event,
 * builds an AdSlot and requests ads with this object as the load listener, so results come back to
 * onError or onNativeExpressAdLoad. Each loaded ad is wired back to this object for interaction
 * and video events, rendered, and its view handed on in a list. Tracking and listener callbacks go
 * through mAdProvider and are skipped when it is null, while failures go to localExecFail or
 * localRenderFail.
 */
package com.fentalix.csj.wrapper;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fentalix.core.BaseAdProvider;
import com.fentalix.core.LocalAdParams;
import com.fentalix.core.feature.DrawAdView;
import com.fentalix.core.listener.IDrawAdListener;
import com.fentalix.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawAdWrapper extends BaseAdWrapper implements DrawAdView, TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {
    public static final String TAG = "CSJDrawAdWrapper";

    /**
     * Cleared by onDestroy, so createDrawExpressAD must run before destruction.
     */
    Context mContext;
    /**
     * Passed unchanged to every mAdProvider callback; this class never calls it directly.
     */
    IDrawAdListener mListener;

    private final BaseAdProvider mAdProvider;
    private final LocalAdParams mAdParams;

    public DrawAdWrapper(BaseAdProvider provider, Context context, LocalAdParams params, IDrawAdListener listener) {
        mContext = context;
        mAdProvider = provider;
        mAdParams = params;
        mListener = listener;
    }

    @Override
    public int getStyleType() {
        return 6;
    }

    @Override
    public void run() {
        if (mAdProvider != null) {
            // The start event is recorded before the post id check, so a request that stops on an
            // empty id is still counted as started.
            mAdProvider.trackEventStart();
        }
        createDrawExpressAD();
    }

    @Override
    public void show() {
        if (mAdProvider != null) {
            // Only records tracking; the views were already delivered in onNativeExpressAdLoad.
            mAdProvider.trackStartShow();
        }
    }

    public void createDrawExpressAD() {
        String postId = mAdParams.getPostId();
        // A true result ends the request here, so no SDK call is made and no load callback
        // follows.
        if (checkPostIdEmpty(mAdProvider, postId)) {
            return;
        }
        TTAdNative mTTAdNative = createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdParams.getPostId())
                .setAdCount(getLoadCount(mAdParams.getAdCount()))
                .setExpressViewAcceptedSize(mAdParams.getExpressViewWidth(), mAdParams.getExpressViewHeight())
                .build();
        // Passing this makes onError and onNativeExpressAdLoad the only ways the request reports
        // back.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        localExecFail(mAdProvider, code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list fails with code 10004 before the load is tracked.
        if (ads == null || ads.size() == 0) {
            localExecFail(mAdProvider, 10004, "没有对应的广告");
            return;
        }
        // The load is tracked before the cancel and timeout checks, so a late or cancelled load
        // still counts as loaded.
        if (mAdProvider != null) {
            mAdProvider.trackEventLoad();
        }
        // Cancel is checked before timeout, so a request that is both cancelled and late fails
        // with 10000, not 10001.
        if (isCancel()) {
            LogUtils.e(TAG, "CsjDrawExpressAd load isCancel");
            localExecFail(mAdProvider, 10000, "isCancel");
            return;
        }
        if (isTimeOut()) {
            LogUtils.e(TAG, "CsjDrawExpressAd load isTimeOut");
            localExecFail(mAdProvider, 10001, "isTimeOut");
            return;
        }
        // Success is reported before rendering, so the caller learns of success before any render
        // outcome.
        setExecSuccess(true);
        localExecSuccess(mAdProvider);
        List<View> views = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            // Every ad shares this object as its video and interaction listener, so callbacks
            // carry no hint of which ad fired them beyond the view argument.
            ad.setVideoAdListener(this);
            ad.setCanInterruptVideoPlay(true);
            ad.setExpressInteractionListener(this);
            // Render results arrive through onRenderSuccess or onRenderFail, once for each ad.
            ad.render();
            // Views are collected in the SDK's list order; two ads give a two-view list.
            views.add(ad.getExpressAdView());
        }
        if (mAdProvider != null) {
            mAdProvider.callBackDrawAdLoad(mListener, views);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Click is tracked before the listener is told.
        if (mAdProvider != null) {
            mAdProvider.trackEventClick();
            mAdProvider.callBackDrawAdClick(mListener);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (mAdProvider != null) {
            mAdProvider.trackEventShow();
            mAdProvider.callBackDrawAdExposure(mListener);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures use localRenderFail rather than localExecFail, keeping them apart from
        // load failures.
        localRenderFail(mAdProvider, code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawAdRenderSuccess(mListener);
            mAdProvider.trackRenderSuccess();
        }
    }

    @Override
    public void onDestroy() {
        // Only the context is released; the listener and provider stay referenced.
        mContext = null;
    }

    @Override
    public void onVideoLoad() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoLoad(mListener);
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The error codes are not forwarded; the listener only learns that an error happened.
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoError(mListener);
        }
    }

    @Override
    public void onVideoAdStartPlay() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdStartPlay(mListener);
        }
    }

    @Override
    public void onVideoAdPaused() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdPaused(mListener);
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdContinuePlay(mListener);
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (mAdProvider != null) {
            // Position and duration are dropped; each update is reported without values.
            mAdProvider.callBackDrawProgressUpdate(mListener);
        }
    }

    @Override
    public void onVideoAdComplete() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawVideoAdComplete(mListener);
        }
    }

    @Override
    public void onClickRetry() {
        if (mAdProvider != null) {
            mAdProvider.callBackDrawClickRetry(mListener);
        }
    }
}
