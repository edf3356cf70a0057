/*
 * Draws a pull-to-refresh header for SmartRefreshLayout made of three dots that bounce in a
 * staggered wave. The constructors build the dots once. The first onMoving call starts three
 * looping animators and sets isStartAnimation, so later move events do nothing. onFinish ends the
 * animators and clears the flag, so the next pull starts a fresh wave. The other header callbacks
 * are left empty.
 */
package com.selvatro.app.shoppingmall.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.CommonUtils;

/**
 * 自定义刷新的内容视图
 */
public class ThreePointClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * initPoint fills in the dots. The animators stay null until the first pull, which is why
     * onFinish checks each one before ending it.
     */
    ImageView leftPoint = null;
    ImageView centerPoint = null;
    ImageView rightPoint = null;
    ObjectAnimator leftAnimator = null;
    ObjectAnimator centerAnimator = null;
    ObjectAnimator rightAnimator = null;
    /**
     * Guards onMoving so the animators are created once per refresh cycle rather than on every
     * drag frame. Only onFinish resets it.
     */
    boolean isStartAnimation = false;

    public ThreePointClassicsHeader(Context context) {
        super(context);
        initPoint(context);
    }

    public ThreePointClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPoint(context);
    }

    /**
     * Builds the header as a centered horizontal row with a 90dp minimum height. It holds three
     * 7dp square dots, each followed by a 10dp right margin.
     */
    private void initPoint(Context context) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        int publicWidth = (int) CommonUtils.Dp2Px(context, 7);
        int publicHeight = (int) CommonUtils.Dp2Px(context, 7);
        int publicMargin = (int) CommonUtils.Dp2Px(context, 10);

        leftPoint = new ImageView(context);
        leftPoint.setImageResource(R.drawable.load_circle);

        centerPoint = new ImageView(context);
        centerPoint.setImageResource(R.drawable.load_circle);

        rightPoint = new ImageView(context);
        rightPoint.setImageResource(R.drawable.load_circle);

        // All three dots share this one LayoutParams instance, so editing it later changes every
        // dot at once. The -1/-2 values are overwritten by the next lines.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.width = publicWidth;
        layoutParams.height = publicHeight;
        layoutParams.rightMargin = publicMargin;
        leftPoint.setLayoutParams(layoutParams);
        centerPoint.setLayoutParams(layoutParams);
        rightPoint.setLayoutParams(layoutParams);
        this.addView(leftPoint);
        this.addView(centerPoint);
        this.addView(rightPoint);

        this.setMinimumHeight((int) CommonUtils.Dp2Px(context, 90));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }//指定为平移，不能null

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    /**
     * Called on every drag offset change. Start delays of 0, 250 and 500 ms within a 1000 ms cycle
     * put the center and right dots a quarter and a half cycle behind the left one, which gives
     * the wave.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isStartAnimation) {
            return;
        }
        leftAnimator = satrtAnimation(leftPoint, 0);
        centerAnimator = satrtAnimation(centerPoint, 250);
        rightAnimator = satrtAnimation(rightPoint, 500);
        isStartAnimation = true;

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * end() stops each infinite loop and applies the last keyframe, translationY 0, so the dots
     * come to rest in line. Returning 0 asks the layout for no extra delay before it closes the
     * header.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (leftAnimator != null) {
            leftAnimator.end();
        }
        if (centerAnimator != null) {
            centerAnimator.end();
        }
        if (rightAnimator != null) {
            rightAnimator.end();
        }
        isStartAnimation = false;
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    /**
     * Creates and starts a bounce on the given view. translationY goes 0, -20, 0 pixels (up, then
     * back) over 1000 ms and restarts forever after the start delay. The caller keeps the returned
     * animator so it can end it later.
     */
    private ObjectAnimator satrtAnimation(View view, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0,
                -20, 0);
        animator.setRepeatCount(ValueAnimator.INFINITE);//循环次数
        animator.setRepeatMode(ValueAnimator.RESTART);//动画重复的方式
        animator.setStartDelay(startDelay);
        animator.setDuration(1000);
        animator.start();
        return animator;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }
}
