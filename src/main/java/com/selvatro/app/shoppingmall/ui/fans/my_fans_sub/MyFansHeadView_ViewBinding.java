/*
 * Looks up each header view of the fans screen by id in the parent view and stores it in the
 * matching MyFansHeadView field. unbind clears them again. Any missing id makes the constructor
 * fail at once with the quoted field name in the error.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.SearchEditView;

public class MyFansHeadView_ViewBinding implements Unbinder {
  private MyFansHeadView target;

  public MyFansHeadView_ViewBinding(MyFansHeadView target, View source) {
    this.target = target;

    // The AsType lookups also check the view's class, so each of these ids must resolve to the
    // declared widget type.
    target.my_group_photo = Utils.findRequiredViewAsType(source, R.id.my_group_photo, "field 'my_group_photo'", ImageView.class);
    target.my_tjr_name = Utils.findRequiredViewAsType(source, R.id.my_tjr_name, "field 'my_tjr_name'", TextView.class);
    target.my_tjr_tel = Utils.findRequiredViewAsType(source, R.id.my_tjr_tel, "field 'my_tjr_tel'", TextView.class);
    // The search box must be a SearchEditView, because MyFansHeadView attaches its text watcher to
    // it.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", SearchEditView.class);
    // The tab views and flags are kept as plain Views because only their visibility or click
    // listener is used.
    target.tab_layout = Utils.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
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
  public void unbind() {
    MyFansHeadView target = this.target;
    // Unbinding is allowed once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the header's references to the view tree.
    target.my_group_photo = null;
    target.my_tjr_name = null;
    target.my_tjr_tel = null;
    target.edit_search = null;
    target.tab_layout = null;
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
