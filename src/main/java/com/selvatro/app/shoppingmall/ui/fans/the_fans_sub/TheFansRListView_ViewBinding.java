/*
 * Fills refreshLayout and fans_listview of a TheFansRListView with views found by id in its
 * inflated page, checking each one's class. Unbind sets both fields back to null and may run only
 * once.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class TheFansRListView_ViewBinding implements Unbinder {
  private TheFansRListView target;

  public TheFansRListView_ViewBinding(TheFansRListView target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TheFansRListView target = this.target;
    // Because target is cleared first, calling unbind twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.fans_listview = null;
  }
}
