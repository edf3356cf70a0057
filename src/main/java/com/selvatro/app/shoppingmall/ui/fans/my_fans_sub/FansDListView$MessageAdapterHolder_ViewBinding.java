/*
 * Looks up each view of one fans-list row by id in the row view and stores it in the matching
 * field of a MessageAdapterHolder, then sets those fields back to null on unbind. The constructor
 * must run before unbind, and unbind works only once.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class FansDListView$MessageAdapterHolder_ViewBinding implements Unbinder {
  private FansDListView.MessageAdapterHolder target;

  public FansDListView$MessageAdapterHolder_ViewBinding(FansDListView.MessageAdapterHolder target,
      View source) {
    this.target = target;

    // item_layout is fetched as a plain View with no type check, while the other fields are
    // checked against their widget class. A missing id makes the lookup throw, with the quoted
    // field name in the message.
    target.item_layout = Utils.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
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
    FansDListView.MessageAdapterHolder target = this.target;
    // A second unbind finds the target already cleared and fails here rather than nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
