/*
 * Binds the history screen's header, tab bar and pager fields to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches any root it is given. Every lookup is required, so a missing
 * view or one of the wrong type fails when the binding is constructed.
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

public class HistoryPtActivity_ViewBinding implements Unbinder {
    private HistoryPtActivity target;

    @UiThread
    public HistoryPtActivity_ViewBinding(HistoryPtActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryPtActivity_ViewBinding(HistoryPtActivity target, View source) {
        this.target = target;

        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryPtActivity target = this.target;
        // unbind works only once. The target reference is nulled below, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutHeader = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
