/*
 * Binds the common header, tab bar and pager fields of MyGoodsTeamsActivity to required views
 * found by id. unbind nulls them again. The single-argument constructor uses the window's decor
 * view as the search root. A missing view or one of the wrong type fails here, before onCreate
 * continues.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class MyGoodsTeamsActivity_ViewBinding implements Unbinder {
    private MyGoodsTeamsActivity target;

    @UiThread
    public MyGoodsTeamsActivity_ViewBinding(MyGoodsTeamsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGoodsTeamsActivity_ViewBinding(MyGoodsTeamsActivity target, View source) {
        this.target = target;

        target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", CommonHeader.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGoodsTeamsActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonHeader = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
