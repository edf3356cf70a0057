/*
 * Assigns OrderListActivity's header, tab layout and pager fields from the layout when
 * ButterKnife.bind(this) runs in onCreate, and clears them on unbind. Lookups start from the
 * window's decor view, so setContentView must have run first, and findRequiredViewAsType throws if
 * an id is missing or the view has another type. The target is nulled first, so a repeated unbind
 * throws IllegalStateException.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
