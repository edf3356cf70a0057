// SmartRefreshLayout 1.x stand-in: common part of ClassicsHeader/ClassicsFooter (a progress spinner and a title that follows the state)
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalClassics extends LinearLayout implements RefreshInternal {
    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;
    protected int mFinishDuration = 500;

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float d = getResources().getDisplayMetrics().density;
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams((int) (20 * d), (int) (20 * d)));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setPadding((int) (10 * d), 0, 0, 0);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Title for a state, null when the state does not concern this view. */
    protected abstract String stateText(RefreshState state);

    protected abstract String finishText(boolean success);

    public void setDrawableSize(float dp) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = (int) (dp * getResources().getDisplayMetrics().density);
        mProgressView.setLayoutParams(lp);
    }

    public void setFinishDuration(int delay) {
        mFinishDuration = delay;
    }

    public void setTextSizeTitle(float sp) {
        mTitleText.setTextSize(sp);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        setMinimumHeight(height);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // the classic views change only with the state
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressView.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(finishText(success));
        return mFinishDuration;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        // no horizontal drag support (isSupportHorizontalDrag is false)
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        String text = stateText(newState);
        if (text != null) {
            mTitleText.setText(text);
            mProgressView.setVisibility(newState == RefreshState.Refreshing || newState == RefreshState.Loading ? VISIBLE : GONE);
        }
    }
}
