/*
 * Decides, for each touch gesture, whether the parent view may intercept it. On ACTION_DOWN it
 * records the start point and time. The first later event with horizontal travel classifies the
 * gesture, and a horizontal one blocks parent interception. That block then stays on for
 * INTERCEPTED_KEEP_TIME after the last such event. On ACTION_UP or ACTION_CANCEL, a short and
 * quick gesture is reported to OnItemClickListen as a tap on the current page, and the parent is
 * released 400 ms later.
 */
package com.selvatro.app.framework_util.super_viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;

public class AtViewPager extends AtSuperViewPager {

    private final String TAG = "AtViewPager";

    private float down1X;
    private float down1Y;
    private boolean mIntercepted;// 当前手势是否不让父控件拦截

    private long mLastInterceptedTime = 0;
    private long mLastDownTime = 0;

    /**
     * True from ACTION_DOWN until the first event with horizontal travel, so each gesture is
     * classified only once.
     */
    private boolean isDown = false;
    private int INTERCEPTED_KEEP_TIME = 1000;

    public AtViewPager(Context context) {
        super(context);
        mMinOffsetX = CommonUtils.Dp2Px(context, 10);
        mMaxOffsetY = CommonUtils.Dp2Px(context, 20);
        // Screens up to 1920 px tall keep the block for 1200 ms, and taller ones for 900 ms.
        if (CommonUtils.getScreenHeight(context) <= 1920) {
            INTERCEPTED_KEEP_TIME = 1200;
        } else {
            INTERCEPTED_KEEP_TIME = 900;
        }
    }

    public AtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinOffsetX = CommonUtils.Dp2Px(context, 10);
        mMaxOffsetY = CommonUtils.Dp2Px(context, 20);
        if (CommonUtils.getScreenHeight(context) <= 1920) {
            INTERCEPTED_KEEP_TIME = 1200;
        } else {
            INTERCEPTED_KEEP_TIME = 900;
        }
    }

    OnItemClickListen mOnItemClickListen;

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.mOnItemClickListen = onItemClickListen;
    }

    /**
     * Pixel values set in the constructors: 10 dp is both the swipe threshold and the tap
     * tolerance, and 20 dp is the vertical limit of the second swipe test.
     */
    float mMinOffsetX;
    float mMaxOffsetY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            down1X = ev.getX();
            down1Y = ev.getY();
            mIntercepted = false;
            isDown = true;
            mLastDownTime = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }, 400);
            float off_x = Math.abs(down1X - ev.getX());
            float off_y = Math.abs(down1Y - ev.getY());
            // A tap needs the lift within 500 ms of down and less than 10 dp of travel on both
            // axes.
            if (isClickCmpWithDownTime()) {
                if (off_x < mMinOffsetX && off_y < mMinOffsetX) {
                    if (mOnItemClickListen != null) {
                        mOnItemClickListen.onClick(getCurrentItem());
                    }
                }
            }
            // Returning here skips the disallow update below for the final event of the gesture.
            return super.dispatchTouchEvent(ev);
        } else {
            float off_x = Math.abs(down1X - ev.getX());
            if (isDown && off_x != 0) {
                float off_y = Math.abs(down1Y - ev.getY());
                float a = (float) 1.5;
                // Example: 12 px across and 17 px down gives 1.5 × 12 = 18 ≥ 17, so the gesture
                // counts as horizontal.
                if ((a * off_x) >= off_y || (off_x > mMinOffsetX && off_y < mMaxOffsetY)) {
                    mIntercepted = true;
                }
                isDown = false;
            }
        }

        if (mIntercepted) {
            mLastInterceptedTime = System.currentTimeMillis();
        }

        getParent().requestDisallowInterceptTouchEvent(mIntercepted || isLastIntercepted());

        return super.dispatchTouchEvent(ev);
    }

    private boolean isLastIntercepted() {
        long cmp_time = System.currentTimeMillis() - mLastInterceptedTime;
        boolean cmp = cmp_time < INTERCEPTED_KEEP_TIME;
        return cmp;
    }

    private boolean isClickCmpWithDownTime() {
        long cmp_time = System.currentTimeMillis() - mLastDownTime;
        boolean cmp = cmp_time < 500;
        return cmp;
    }

    public interface OnItemClickListen {
        public void onClick(int index);
    }
}
