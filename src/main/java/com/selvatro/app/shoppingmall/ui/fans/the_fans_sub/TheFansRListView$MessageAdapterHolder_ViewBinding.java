/*
 * Fills the view fields of a TheFansRListView.MessageAdapterHolder with the views found by id in
 * one list row, and sets them back to null on unbind. Typed lookups also cast the view to the
 * expected class, so a layout that lacks an id or has the wrong widget type fails when the binding
 * is built rather than later.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class TheFansRListView$MessageAdapterHolder_ViewBinding implements Unbinder {
  private TheFansRListView.MessageAdapterHolder target;

  /**
   * source is the row's root view, and every lookup below searches inside it, so it must be the
   * inflated list item layout that holds all ten ids.
   */
  public TheFansRListView$MessageAdapterHolder_ViewBinding(TheFansRListView.MessageAdapterHolder target,
      View source) {
    this.target = target;

    // item_layout and more_icon are only needed as plain View, so they use the untyped lookup; the
    // others must match ImageView, TextView or LinearLayout.
    target.item_layout = Utils.findRequiredView(source, R.id.item_layout, "field 'item_layout'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ywTagLayout = Utils.findRequiredViewAsType(source, R.id.ywTagLayout, "field 'ywTagLayout'", LinearLayout.class);
    target.moblie = Utils.findRequiredViewAsType(source, R.id.moblie, "field 'moblie'", TextView.class);
    target.more_icon = Utils.findRequiredView(source, R.id.more_icon, "field 'more_icon'");
    target.ctsl_val = Utils.findRequiredViewAsType(source, R.id.ctsl_val, "field 'ctsl_val'", TextView.class);
    target.xjfs_val = Utils.findRequiredViewAsType(source, R.id.xjfs_val, "field 'xjfs_val'", TextView.class);
    target.ptsy_val = Utils.findRequiredViewAsType(source, R.id.ptsy_val, "field 'ptsy_val'", TextView.class);
    target.ggsy_val = Utils.findRequiredViewAsType(source, R.id.ggsy_val, "field 'ggsy_val'", TextView.class);
  }

  @Override
  public void unbind() {
    TheFansRListView.MessageAdapterHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.photo = null;
    target.name = null;
    target.ywTagLayout = null;
    target.moblie = null;
    target.more_icon = null;
    target.ctsl_val = null;
    target.xjfs_val = null;
    target.ptsy_val = null;
    target.ggsy_val = null;
  }
}
