package com.selvatro.app.framework_util.super_viewpage;

import androidx.viewpager.widget.PagerAdapter;

/**
 * AtSuperViewPager 使用的适配器基类
 */
public abstract class AtSuperPagerAdapter extends PagerAdapter {
}
