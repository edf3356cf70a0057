/*
 * Fills every view field of a TheFansHeadView from the given source view by ID: the fan's profile
 * views and the two tab headers. unbind releases all of them. TheFansHeadView's constructor runs
 * it through ButterKnife.bind before onPageShow and the click listeners read those fields.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class TheFansHeadView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private TheFansHeadView target;

  @UiThread
  public TheFansHeadView_ViewBinding(TheFansHeadView target, View source) {
    this.target = target;

    // Each lookup fails at once if its ID is missing from the source view, or, for the AsType
    // calls, if the view is not of the stated class. The quoted field name goes into that error,
    // so every ID listed here must exist in the view passed to TheFansHeadView.
    target.reg_time = Utils.findRequiredViewAsType(source, R.id.reg_time, "field 'reg_time'", TextView.class);
    target.active_time = Utils.findRequiredViewAsType(source, R.id.active_time, "field 'active_time'", TextView.class);
    target.item_layout = Utils.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ywTagLayout = Utils.findRequiredViewAsType(source, R.id.ywTagLayout, "field 'ywTagLayout'", LinearLayout.class);
    target.moblie = Utils.findRequiredViewAsType(source, R.id.moblie, "field 'moblie'", TextView.class);
    target.ctsl_val = Utils.findRequiredViewAsType(source, R.id.ctsl_val, "field 'ctsl_val'", TextView.class);
    target.xjfs_val = Utils.findRequiredViewAsType(source, R.id.xjfs_val, "field 'xjfs_val'", TextView.class);
    target.ptsy_val = Utils.findRequiredViewAsType(source, R.id.ptsy_val, "field 'ptsy_val'", TextView.class);
    target.ggsy_val = Utils.findRequiredViewAsType(source, R.id.ggsy_val, "field 'ggsy_val'", TextView.class);
    target.yqm_code = Utils.findRequiredViewAsType(source, R.id.yqm_code, "field 'yqm_code'", TextView.class);
    // The tab containers and their flags are bound as plain View, since only click listeners and
    // visibility are set on them.
    target.tab_zsfs = Utils.findRequiredView(source, R.id.tab_zsfs, "field 'tab_zsfs'");
    target.tab_zsfs_title = Utils.findRequiredViewAsType(source, R.id.tab_zsfs_title, "field 'tab_zsfs_title'", TextView.class);
    target.tab_zsfs_value = Utils.findRequiredViewAsType(source, R.id.tab_zsfs_value, "field 'tab_zsfs_value'", TextView.class);
    target.tab_zsfs_flag = Utils.findRequiredView(source, R.id.tab_zsfs_flag, "field 'tab_zsfs_flag'");
    target.tab_jtfs = Utils.findRequiredView(source, R.id.tab_jtfs, "field 'tab_jtfs'");
    target.tab_jtfs_title = Utils.findRequiredViewAsType(source, R.id.tab_jtfs_title, "field 'tab_jtfs_title'", TextView.class);
    target.tab_jtfs_value = Utils.findRequiredViewAsType(source, R.id.tab_jtfs_value, "field 'tab_jtfs_value'", TextView.class);
    target.tab_jtfs_flag = Utils.findRequiredView(source, R.id.tab_jtfs_flag, "field 'tab_jtfs_flag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TheFansHeadView target = this.target;
    // Reading and clearing this.target first makes a second unbind throw rather than null an
    // already released header.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reg_time = null;
    target.active_time = null;
    target.item_layout = null;
    target.photo = null;
    target.name = null;
    target.ywTagLayout = null;
    target.moblie = null;
    target.ctsl_val = null;
    target.xjfs_val = null;
    target.ptsy_val = null;
    target.ggsy_val = null;
    target.yqm_code = null;
    target.tab_zsfs = null;
    target.tab_zsfs_title = null;
    target.tab_zsfs_value = null;
    target.tab_zsfs_flag = null;
    target.tab_jtfs = null;
    target.tab_jtfs_title = null;
    target.tab_jtfs_value = null;
    target.tab_jtfs_flag = null;
  }
}
