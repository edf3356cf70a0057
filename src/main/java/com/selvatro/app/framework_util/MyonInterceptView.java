/*
 * A LinearLayout that can swallow horizontal or vertical drags so the child views under it get
 * neither the drag nor clicks. Callers set the two flags through breakHScroll and breakVScroll,
 * and while both are false, dispatch is unchanged. Otherwise dispatchTouchEvent records the down
 * point and consumes the down itself. The first move with real travel decides which axis
 * dominates, and that decision is stored in mLastTouchBreak and reused for the rest of the
 * gesture. When a gesture is passed on, its first forwarded move is rewritten as ACTION_DOWN so
 * children see a start.
 */
package com.selvatro.app.framework_util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.selvatro.app.framework_util.common.MyLog;

/**
 * 可以拦截下方视图的滑动和点击
 */
public class MyonInterceptView extends LinearLayout {

    private boolean mHScrollBreak; //是否拦截左右滑动
    private boolean mVScrollBreak; //是否拦截上下滑动

    private final boolean DEBUG = true;

    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    private int mActivePointerId = -1;

    /**
     * Set only on down and pointer down, so the move diffs measure distance from the gesture
     * start, not from the previous move.
     */
    private float mLastMotionX;//初始的x
    private float mLastMotionY;//初始的y

    /**
     * Holds the axis decision of the first decided move; it is reset to false on each down.
     */
    private boolean mLastTouchBreak = false; //in a same touch stream, is break

    /**
     * Null until the first down; down sets emDOWN and the first decided move sets emMOVE, which
     * freezes the decision until the next down.
     */
    private emEachTouchBreakStatus eachTouchBreakStatus;

    //每次触摸的状态
    private enum emEachTouchBreakStatus{
        emNONE, //未初始
        emDOWN, //down时触发
        emMOVE  //move时触发的
    }

    /**
     * @Description 构造函数
     * @param context 上下文
     */
    public MyonInterceptView(Context context) {
        super(context);
    }

    public MyonInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyonInterceptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyonInterceptView(Context context, AttributeSet attrs,int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    /**
     * @Description 设置触摸上下滑动是否传递下方的滑动及点击事件
     */
    public void breakVScroll(boolean is){
        mVScrollBreak = is;
    }

    /**
     * @Description 设置触摸左右滑动是否传递下方的滑动及点击事件
     */
    public void breakHScroll(boolean is){
        mHScrollBreak = is;
    }

    /**
     * @Description 重写dispatchTouchEvent，拦截事件传递
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // With neither axis blocked the view acts as a plain LinearLayout and returns the
        // children's result.
        if(!mVScrollBreak && !mHScrollBreak) {
            return super.dispatchTouchEvent(event);
        }


        // Stays false for up, cancel, pointer up and a move whose pointer is gone, so those events
        // are forwarded to the children.
        boolean isBreak = false; //上下or左右拦截
        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            {

                final float x = event.getX();
                final float y = event.getY();
                mLastMotionX = x;
                mLastMotionY = y;
                // getX, getY and getPointerId all read index 0, so a second finger going down
                // resets the start point to the first finger's position.
                mActivePointerId = event.getPointerId(0);

                eachTouchBreakStatus = emEachTouchBreakStatus.emDOWN;

                mLastTouchBreak = false;
                // The down is consumed and not forwarded; children only see a start if a later
                // move is rewritten to ACTION_DOWN.
                isBreak = true;

                break;
            }

            case MotionEvent.ACTION_MOVE: {

                MyLog.i("bTouch", "bTouch, eachTouchBreakStatus = "+ eachTouchBreakStatus);
                MyLog.i("bTouch", "bTouch, mLastTouchBreak = "+ mLastTouchBreak);

                if( emEachTouchBreakStatus.emMOVE == eachTouchBreakStatus ){ //如果是move的话只保留原先的值
                    // Every later move repeats the first decision, so a drag that starts vertical
                    // keeps being treated as vertical even if it turns sideways.
                    isBreak = mLastTouchBreak;
                    break;
                }

                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                // Pointer not in this event: the move is forwarded unchanged and the status stays
                // emDOWN, so a later move can still decide.
                if (pointerIndex == -1) {
                    MyLog.i("bTouch", "bTouch, pointerIndex == -1");
                    break;
                }

                final float x = event.getX(pointerIndex);
                final float diffX = Math.abs(x - mLastMotionX);
                final float y = event.getY(pointerIndex);
                final float diffY = Math.abs(y - mLastMotionY);

                MyLog.i("bTouch", "bTouch, Moved x to " + x + "," + y + " diff=" + diffX + ","+ diffY);

                //误差在0.001范围内
                if( diffX < 0.001 && diffY < 0.001 ){

                    if(emEachTouchBreakStatus.emDOWN == eachTouchBreakStatus) { //首次move，转成down，否则下方会接受不到down
                        MyLog.i("bTouch", "bTouch, mod action to down");
                        event.setAction( MotionEvent.ACTION_DOWN );
                    }

                    eachTouchBreakStatus = emEachTouchBreakStatus.emMOVE;
                    break;
                }

                // Ties go to horizontal; diffX 12, diffY 5 uses mHScrollBreak, and diffX 3, diffY
                // 3 does too, while diffX 2, diffY 9 uses mVScrollBreak.
                if( diffX >= diffY ) { //左右
                    MyLog.i("bTouch", "bTouch, hhhhhhhhhhh");
                    isBreak = mHScrollBreak;

                }else{ //上下
                    MyLog.i("bTouch", "bTouch, vvvvvvvvvvvvs");
                    isBreak = mVScrollBreak;

                }

                if( !isBreak ){
                    //没有拦截的又是第一次move，需要mod成down
                    if(emEachTouchBreakStatus.emDOWN == eachTouchBreakStatus) { //amazing, 如果当前不拦截，这事件需要转成down，否则会接受不到down
                        MyLog.i("bTouch", "bTouch, mod action to down");
                        event.setAction( MotionEvent.ACTION_DOWN );
                    }
                }

                mLastTouchBreak = isBreak;
                eachTouchBreakStatus = emEachTouchBreakStatus.emMOVE;

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: break;
        }

        MyLog.i("bTouch", "bTouch, end , isBreak = "+ isBreak);

        // Blocked events never reach super, so neither the children nor this view's own handling
        // see them; returning true tells the parent the event was handled.
        if(!isBreak){
            super.dispatchTouchEvent(event);
        }

        return isBreak;
    }


}
