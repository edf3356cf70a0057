// SmartRefreshLayout 1.x stand-in: the classic pull-up footer (spinner + state title; texts settable through the static fields)
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_REFRESHING = "正在刷新...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
    }

    @Override
    protected String stateText(RefreshState state) {
        switch (state) {
            case None:
            case PullUpToLoad: return REFRESH_FOOTER_PULLING;
            case ReleaseToLoad: return REFRESH_FOOTER_RELEASE;
            case Loading: return REFRESH_FOOTER_LOADING;
            case Refreshing: return REFRESH_FOOTER_REFRESHING;
            default: return null;
        }
    }

    @Override
    protected String finishText(boolean success) {
        return REFRESH_FOOTER_FINISH;
    }
}
