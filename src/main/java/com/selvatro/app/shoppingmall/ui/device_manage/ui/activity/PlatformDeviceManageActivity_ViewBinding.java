/*
 * Looks up eight views of a device-management screen in an inflated layout and stores them in the
 * matching fields of the activity, then clears those fields on unbind. One instance serves one
 * activity, from construction until a single unbind call.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.device_manage.widget.UserAndDeviceInfoView;

public class PlatformDeviceManageActivity_ViewBinding implements Unbinder {
    private PlatformDeviceManageActivity target;

    public PlatformDeviceManageActivity_ViewBinding(PlatformDeviceManageActivity target) {
        // With no root given, the search starts at the window's decor view, so every ID in the
        // activity's content can be reached; the activity's content view must already be set by
        // this point.
        this(target, target.getWindow().getDecorView());
    }

    public PlatformDeviceManageActivity_ViewBinding(PlatformDeviceManageActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, if the ID is missing
        // from source or the view has another type, so a layout without one of these views fails
        // here and not later through a null field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivCommissionDetail = Utils.findRequiredViewAsType(source, R.id.iv_commission_detail, "field 'ivCommissionDetail'", AppCompatImageView.class);
        target.userAndDeviceInfoView = Utils.findRequiredViewAsType(source, R.id.user_and_device_info_view, "field 'userAndDeviceInfoView'", UserAndDeviceInfoView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayoutCompat.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        PlatformDeviceManageActivity target = this.target;
        // The target is set to null before the fields are cleared, so a second unbind fails at
        // this check and does not run twice; afterwards the activity holds no references to these
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivCommissionDetail = null;
        target.userAndDeviceInfoView = null;
        target.tabLayout = null;
        target.layoutContainer = null;
        target.viewPager = null;
        target.ivQuestion = null;
    }
}
