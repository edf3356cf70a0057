// SmartRefreshLayout 1.x stand-in: lays out its content child with a header above and a footer below, slides them with a
// pull (or autoRefresh) and fires the refresh/load-more listeners; finish* closes the header/footer and resets the state
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshInternal mHeader, mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private ValueAnimator mAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mDensity;
    private final int mTouchSlop;
    private int mHeaderHeight, mFooterHeight, mReboundDuration = 300, mSpinner, mDragDir;
    private float mHeaderMaxDragRate = 2.5f, mDownY;
    private boolean mEnableRefresh = true, mEnableLoadMore, mManualLoadMore, mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true, mDisableContentWhenRefresh;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (100 * mDensity);
        mFooterHeight = (int) (60 * mDensity);
        setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context));
        setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header.onInitialized(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footer.onInitialized(this, mFooterHeight, (int) (mFooterHeight * mHeaderMaxDragRate));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = (int) (dp * mDensity);
        if (mHeader != null) {
            mHeader.onInitialized(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            requestLayout();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    /** Opens the header as if pulled and starts a refresh; false when disabled or busy. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        setState(RefreshState.PullDownToRefresh);
        animateSpinner(mHeaderHeight, this::startRefresh);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) finish(mHeader, RefreshState.RefreshFinish, success);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) finish(mFooter, RefreshState.LoadFinish, true);
        return this;
    }

    private void finish(RefreshInternal part, RefreshState finishState, boolean success) {
        setState(finishState);
        // a Handler, not View.postDelayed: the close must also run while the layout is detached
        mHandler.postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), part.onFinish(this, success));
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        mHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        mFooter.onReleased(this, mFooterHeight, (int) (mFooterHeight * mHeaderMaxDragRate));
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        mHeader.onStateChanged(this, old, state);
        mFooter.onStateChanged(this, old, state);
    }

    private void animateSpinner(int to, Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to).setDuration(mReboundDuration);
        mAnimator.addUpdateListener(a -> moveSpinner((int) a.getAnimatedValue(), false));
        if (end != null) mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        View content = content();
        if (content != null) content.setTranslationY(spinner);
        mHeader.getView().setTranslationY(Math.max(spinner, 0));
        mFooter.getView().setTranslationY(Math.min(spinner, 0));
        // closing after finish* moves the views only; the parts were told through onFinish
        if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish || mState == RefreshState.None) return;
        if (spinner >= 0) mHeader.onMoving(dragging, spinner / (float) mHeaderHeight, spinner, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        else mFooter.onMoving(dragging, -spinner / (float) mFooterHeight, -spinner, mFooterHeight, (int) (mFooterHeight * mHeaderMaxDragRate));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != mHeader.getView() && v != mFooter.getView()) return v;
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (mDragDir == 0 && mState == RefreshState.None && content != null) {
                    if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
                        mDragDir = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !content.canScrollVertically(1)
                            && (mEnableLoadMoreWhenContentNotFull || content.canScrollVertically(-1))) {
                        mDragDir = -1;
                    }
                    if (mDragDir != 0) {
                        mDownY = e.getY();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                if (mDragDir != 0) {
                    int max = (int) ((mDragDir > 0 ? mHeaderHeight : mFooterHeight) * mHeaderMaxDragRate);
                    int s = (int) ((e.getY() - mDownY) / 2);
                    s = mDragDir > 0 ? Math.min(Math.max(s, 0), max) : Math.max(Math.min(s, 0), -max);
                    setState(mDragDir > 0 ? (s >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh)
                            : (-s >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad));
                    moveSpinner(s, true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDir != 0) {
                    mDragDir = 0;
                    if (mState == RefreshState.ReleaseToRefresh) startRefresh();
                    else if (mState == RefreshState.ReleaseToLoad || (mState == RefreshState.PullUpToLoad && mEnableAutoLoadMore)) startLoadMore();
                    else animateSpinner(0, () -> setState(RefreshState.None));
                    return true;
                }
                break;
        }
        if (mDisableContentWhenRefresh && mState == RefreshState.Refreshing) return true;
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // a header/footer declared in the layout file replaces the default one
        List<View> parts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((v instanceof RefreshHeader && v != mHeader.getView()) || (v instanceof RefreshFooter && v != mFooter.getView())) parts.add(v);
        }
        for (View v : parts) {
            removeView(v);
            if (v instanceof RefreshHeader) setRefreshHeader((RefreshHeader) v);
            else setRefreshFooter((RefreshFooter) v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        View content = content();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            w = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            h = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int cw = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        mHeader.getView().measure(cw, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.getView().measure(cw, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int x = getPaddingLeft() + lp.leftMargin, y = getPaddingTop() + lp.topMargin;
            content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
        }
        mHeader.getView().layout(0, -mHeaderHeight, r - l, 0);
        mFooter.getView().layout(0, b - t, r - l, b - t + mFooterHeight);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
