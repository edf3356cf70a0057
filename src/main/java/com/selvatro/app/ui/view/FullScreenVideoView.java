/*
 * Measures to exactly the size the parent's measure specs allow and ignores the video's own aspect
 * ratio, so the video stretches to fill the view.
 */
package com.selvatro.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 按父布局给出的尺寸测量，不保持视频本身的宽高比
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a preferred size of 0 returns the spec size for EXACTLY and AT_MOST,
        // and 0 only for UNSPECIFIED, so the view takes all the width and height it is offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

}
