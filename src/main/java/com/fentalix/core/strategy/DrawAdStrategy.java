package com.fentalix.core.strategy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.core.AdParams;
import com.fentalix.core.BaseAdProvider;
import com.fentalix.core.LocalAdParams;
import com.fentalix.core.feature.DrawAdView;
import com.fentalix.core.listener.IDrawAdListener;
import com.fentalix.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.bean.ShowAdBean;
import app.bean.ShowAdConfig;

/**
 * 顺序（瀑布流）策略：按配置顺序逐个平台请求，平台失败或超时就换下一个，
 * 全部失败后把每个平台的错误一起交给 onAdFail。平台包装类按 sdk 名反射创建：
 * com.fentalix.{sdk}.wrapper.DrawAdWrapper(BaseAdProvider, Context, LocalAdParams, IDrawAdListener)
 */
public class DrawAdStrategy implements IShowAdStrategy {
    private static final String TAG = "DrawAdStrategy";

    private final Context mContext;
    private final String mPosId;
    private final int mSortType;
    private final AdParams mParams;
    private final IDrawAdListener mListener;
    private final ShowAdConfig mShowAdConfig;
    private final long mTimeout;
    private final List<StrategyError> mErrors = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex = -1;
    private AdRunnable mCurrent;
    private BaseAdProvider mCurrentProvider;

    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrent != null && !mCurrent.isExecSuccess()) {
                mCurrent.setTimeOut();
                onExecFail(mCurrentProvider, new StrategyError(mCurrentProvider.getProviderType(), 10001, "isTimeOut"));
            }
        }
    };

    public DrawAdStrategy(Context context, String posId, int sortType, AdParams params, IDrawAdListener listener,
                          ShowAdConfig showAdConfig, long timeout) {
        mContext = context;
        mPosId = posId;
        mSortType = sortType;
        mParams = params;
        mListener = listener;
        mShowAdConfig = showAdConfig;
        mTimeout = timeout;
        showAdConfig.setStrategy(this);
    }

    public void execute() {
        mIndex++;
        List<ShowAdBean> beans = mShowAdConfig.getShowAdBeans();
        if (beans == null || mIndex >= beans.size()) {
            if (mListener != null) {
                mListener.onAdFail(mErrors);
            }
            return;
        }
        ShowAdBean bean = beans.get(mIndex);
        BaseAdProvider provider = new BaseAdProvider(mContext, this, bean, mPosId, mSortType);
        mCurrentProvider = provider;
        mCurrent = null;
        try {
            Class<?> wrapperClass = Class.forName("com.fentalix." + bean.getSdk() + ".wrapper.DrawAdWrapper");
            mCurrent = (AdRunnable) wrapperClass
                    .getConstructor(BaseAdProvider.class, Context.class, LocalAdParams.class, IDrawAdListener.class)
                    .newInstance(provider, mContext, new LocalAdParams(bean.getPostId(), mShowAdConfig.getCount(), mParams), mListener);
            provider.setStyleType(((DrawAdView) mCurrent).getStyleType());
        } catch (Exception e) {
            LogUtils.e(TAG, "no wrapper for sdk " + bean.getSdk() + ": " + e);
            onExecFail(provider, new StrategyError(bean.getProviderType(), 10002, "no wrapper for sdk " + bean.getSdk()));
            return;
        }
        mHandler.postDelayed(mTimeoutTask, mTimeout);
        try {
            mCurrent.run();
        } catch (Exception e) {
            mCurrent.cancel();
            onExecFail(provider, new StrategyError(bean.getProviderType(), 10000, String.valueOf(e.getMessage())));
        }
    }

    @Override
    public void onExecSuccess(BaseAdProvider provider) {
        // 超时或已换平台后到达的结果不再处理
        if (provider != mCurrentProvider) {
            return;
        }
        mHandler.removeCallbacks(mTimeoutTask);
        mCurrentProvider = null;
        final DrawAdView view = (DrawAdView) mCurrent;
        // 包装类在 localExecSuccess 之后才回调 onAdLoad，开始展示排在它后面
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                view.show();
            }
        });
    }

    @Override
    public void onExecFail(BaseAdProvider provider, StrategyError error) {
        if (provider != mCurrentProvider) {
            return;
        }
        mHandler.removeCallbacks(mTimeoutTask);
        mCurrentProvider = null;
        mErrors.add(error);
        if (mCurrent != null) {
            ((DrawAdView) mCurrent).onDestroy();
        }
        execute();
    }
}
