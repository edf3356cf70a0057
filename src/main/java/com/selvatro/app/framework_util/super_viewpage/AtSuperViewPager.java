package com.selvatro.app.framework_util.super_viewpage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 项目内 ViewPager 的基类（PageTransformer、OnPageChangeListener 沿用 ViewPager 的）
 */
public class AtSuperViewPager extends ViewPager {

    public AtSuperViewPager(Context context) {
        super(context);
    }

    public AtSuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
