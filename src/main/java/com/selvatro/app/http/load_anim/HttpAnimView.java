/*
 * Draws three small dots in a centered horizontal row and bounces them up and down in a staggered
 * wave while the view is visible and attached. init builds the dots, startAnimator gives each dot
 * one endlessly repeating translationY animator, and stopAnimator ends them. The isStartAnimation
 * flag, shared by both, keeps a second start from stacking animators. Visibility changes and
 * window attach and detach drive these calls, so callers normally only toggle visibility.
 */
package com.selvatro.app.http.load_anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.CommonUtils;

public class HttpAnimView extends LinearLayout{
    ImageView leftPoint=null,centerPoint=null,rightPoint=null;
    ObjectAnimator leftAnimator=null,centerAnimator=null,rightAnimator=null;
    boolean isStartAnimation;

    public HttpAnimView(Context context) {
        super(context);
        init(context);
    }

    public HttpAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HttpAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HttpAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setBackgroundColor(ContextCompat.getColor(context, R.color.rootView_white));
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        leftPoint = new ImageView(context);
        leftPoint.setImageResource(R.drawable.blue_circle);
        centerPoint = new ImageView(context);
        centerPoint.setImageResource(R.drawable.blue_circle);
        rightPoint = new ImageView(context);
        rightPoint.setImageResource(R.drawable.blue_circle);
        // All three dots share this one params object: a 7dp square with a 10dp right margin, so
        // each dot, the last one included, is followed by 10dp of space.
        LayoutParams pointParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParams.width = (int) CommonUtils.Dp2Px(context,7);
        pointParams.height = (int) CommonUtils.Dp2Px(context,7);
        pointParams.rightMargin = (int) CommonUtils.Dp2Px(context,10);
        leftPoint.setLayoutParams(pointParams);
        centerPoint.setLayoutParams(pointParams);
        rightPoint.setLayoutParams(pointParams);
        addView(leftPoint);
        addView(centerPoint);
        addView(rightPoint);
        setMinimumHeight((int) CommonUtils.Dp2Px(context,90));

        // During a reinit from startAnimator(true) the flag is already true, so this call returns
        // at once and only the caller creates the animators.
        if(getVisibility() == View.VISIBLE)
            startAnimator(false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing calls startAnimator(true), which rebuilds the dots when no animation is running;
        // any other visibility ends the animators, which also puts each dot back at translationY
        // 0.
        if(getVisibility() == View.VISIBLE)
            startAnimator(true);
        else
            stopAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reuses the existing dots, and does nothing if the animation is already running, for
        // example after setVisibility(VISIBLE) before attach.
        if(getVisibility() == View.VISIBLE)
            startAnimator(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the endlessly repeating animators here stops them from running on for a view that
        // is no longer in a window.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    public synchronized void startAnimator(boolean reinit) {
        // Returns early while running, so repeated visibility or attach events never create
        // duplicate animators.
        if(isStartAnimation) return;
        if (reinit) {
            stopAnimator();
            removeAllViews();
        }
        // The flag is set before init so that init's own startAnimator(false) call returns early
        // instead of animating the new dots a second time.
        isStartAnimation = true;
        if (reinit)
            init(getContext());
        // The delays of 0, 250 and 500 ms apply only before the first cycle, so the dots keep a
        // fixed 250 ms offset within each 1000 ms cycle and move as a wave.
        leftAnimator = satrtAnimation(leftPoint,0);
        centerAnimator = satrtAnimation(centerPoint, 250);
        rightAnimator = satrtAnimation(rightPoint, 500);
    }

    public synchronized int stopAnimator(){
        // end() moves each animator to its final value of 0, so the dots come to rest in line.
        // Clearing the flag lets the next start create fresh animators. The method always returns
        // 0.
        if(leftAnimator!=null)
            leftAnimator.end();
        if(centerAnimator!=null)
            centerAnimator.end();
        if(rightAnimator!=null)
            rightAnimator.end();
        isStartAnimation = false;
        return 0;
    }

    private ObjectAnimator satrtAnimation(View view,long startDelay){
        // translationY is in pixels, so each dot rises 20 px and comes back, while the dot sizes
        // are in dp.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",0,-20,0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(startDelay);
        animator.setDuration(1000);
        animator.start();
        return animator;
    }
}
