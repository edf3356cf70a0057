/*
 * Looks up each view of one fans list row by its id in the inflated row and stores it in the
 * matching field of a FansSearchListView.MessageAdapterHolder. unbind clears those fields again.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class FansSearchListView$MessageAdapterHolder_ViewBinding implements Unbinder {
  private FansSearchListView.MessageAdapterHolder target;

  public FansSearchListView$MessageAdapterHolder_ViewBinding(
      FansSearchListView.MessageAdapterHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails at once if the row layout lacks this id. The quoted field name is
    // used in that error.
    target.item_layout = Utils.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
    // The AsType variant also checks the view's class, so a photo id that is not an ImageView is
    // rejected here rather than when it is first used.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ywTagLayout = Utils.findRequiredViewAsType(source, R.id.ywTagLayout, "field 'ywTagLayout'", LinearLayout.class);
    target.moblie = Utils.findRequiredViewAsType(source, R.id.moblie, "field 'moblie'", TextView.class);
    target.ctsl_val = Utils.findRequiredViewAsType(source, R.id.ctsl_val, "field 'ctsl_val'", TextView.class);
    target.xjfs_val = Utils.findRequiredViewAsType(source, R.id.xjfs_val, "field 'xjfs_val'", TextView.class);
    target.ptsy_val = Utils.findRequiredViewAsType(source, R.id.ptsy_val, "field 'ptsy_val'", TextView.class);
    target.ggsy_val = Utils.findRequiredViewAsType(source, R.id.ggsy_val, "field 'ggsy_val'", TextView.class);
  }

  @Override
  public void unbind() {
    FansSearchListView.MessageAdapterHolder target = this.target;
    // Unbinding is allowed once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.item_layout = null;
    target.photo = null;
    target.name = null;
    target.ywTagLayout = null;
    target.moblie = null;
    target.ctsl_val = null;
    target.xjfs_val = null;
    target.ptsy_val = null;
    target.ggsy_val = null;
  }
}
