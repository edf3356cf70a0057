package com.fentalix.core;

import android.content.Context;
import android.view.View;

import com.fentalix.core.common.EventReporter;
import com.fentalix.core.listener.IDrawAdListener;
import com.fentalix.core.strategy.IShowAdStrategy;
import com.fentalix.core.strategy.StrategyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ads.util2.AdUtils;
import app.bean.ShowAdBean;
import app.data.post.PostRecord;

/**
 * 一次请求中的一个广告平台：埋点写入 push_event 并上报，回调转给开发者的 listener，执行结果交给策略
 */
public class BaseAdProvider {
    public static final int EVENT_START = 1;
    public static final int EVENT_LOAD = 2;
    public static final int EVENT_START_SHOW = 3;
    public static final int EVENT_SHOW = 4;
    public static final int EVENT_CLICK = 5;
    public static final int EVENT_RENDER_SUCCESS = 6;
    public static final int EVENT_FAIL = 7;
    public static final int EVENT_RENDER_FAIL = 8;

    private final Context mContext;
    private final IShowAdStrategy mStrategy;
    private final ShowAdBean mShowAdBean;
    private final String mPosId;
    private final int mSortType;
    private int mStyleType;

    public BaseAdProvider(Context context, IShowAdStrategy strategy, ShowAdBean showAdBean, String posId, int sortType) {
        mContext = context.getApplicationContext();
        mStrategy = strategy;
        mShowAdBean = showAdBean;
        mPosId = posId;
        mSortType = sortType;
    }

    public String getProviderType() {
        return mShowAdBean.getProviderType();
    }

    public void setStyleType(int styleType) {
        mStyleType = styleType;
    }

    public void execSuccess() {
        mStrategy.onExecSuccess(this);
    }

    public void execFail(int code, String message) {
        track(EVENT_FAIL, code, message);
        mStrategy.onExecFail(this, new StrategyError(getProviderType(), code, message));
    }

    public void renderFail(int code, String message) {
        track(EVENT_RENDER_FAIL, code, message);
    }

    public void trackEventStart() {
        track(EVENT_START, 0, null);
    }

    public void trackStartShow() {
        track(EVENT_START_SHOW, 0, null);
    }

    public void trackEventLoad() {
        track(EVENT_LOAD, 0, null);
    }

    public void trackEventClick() {
        track(EVENT_CLICK, 0, null);
    }

    public void trackEventShow() {
        track(EVENT_SHOW, 0, null);
    }

    public void trackRenderSuccess() {
        track(EVENT_RENDER_SUCCESS, 0, null);
    }

    private void track(int event, int code, String message) {
        PostRecord post = new PostRecord();
        post.timestamp = System.currentTimeMillis();
        post.event = event;
        post.postid = mPosId;
        post.styleType = mStyleType;
        post.sortType = mSortType;
        post.network = getProviderType();
        post.ntName = mShowAdBean.getAppName();
        post.appId = mShowAdBean.getAppId();
        post.code = code;
        post.message = message;
        post.bundle = mContext.getPackageName();
        Date date = new Date(post.timestamp);
        post.day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        post.time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
        post.md5 = AdUtils.md5(mPosId + "_" + post.network + "_" + event + "_" + post.timestamp);
        EventReporter.report(mContext, post);
    }

    public void callBackDrawAdLoad(IDrawAdListener listener, List<View> views) {
        if (listener != null) listener.onAdLoad(getProviderType(), views);
    }

    public void callBackDrawAdClick(IDrawAdListener listener) {
        if (listener != null) listener.onAdClick(getProviderType());
    }

    public void callBackDrawAdExposure(IDrawAdListener listener) {
        if (listener != null) listener.onAdExposure(getProviderType());
    }

    public void callBackDrawAdRenderSuccess(IDrawAdListener listener) {
        if (listener != null) listener.onAdRenderSuccess(getProviderType());
    }

    public void callBackDrawVideoLoad(IDrawAdListener listener) {
        if (listener != null) listener.onVideoLoad(getProviderType());
    }

    public void callBackDrawVideoError(IDrawAdListener listener) {
        if (listener != null) listener.onVideoError(getProviderType());
    }

    public void callBackDrawVideoAdStartPlay(IDrawAdListener listener) {
        if (listener != null) listener.onVideoAdStartPlay(getProviderType());
    }

    public void callBackDrawVideoAdPaused(IDrawAdListener listener) {
        if (listener != null) listener.onVideoAdPaused(getProviderType());
    }

    public void callBackDrawVideoAdContinuePlay(IDrawAdListener listener) {
        if (listener != null) listener.onVideoAdContinuePlay(getProviderType());
    }

    public void callBackDrawProgressUpdate(IDrawAdListener listener) {
        if (listener != null) listener.onProgressUpdate(getProviderType());
    }

    public void callBackDrawVideoAdComplete(IDrawAdListener listener) {
        if (listener != null) listener.onVideoAdComplete(getProviderType());
    }

    public void callBackDrawClickRetry(IDrawAdListener listener) {
        if (listener != null) listener.onClickRetry(getProviderType());
    }
}
