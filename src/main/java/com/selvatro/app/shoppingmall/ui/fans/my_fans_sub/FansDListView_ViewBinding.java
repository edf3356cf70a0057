/*
 * Looks up the refresh layout and the RecyclerView by id in the page view and stores them in
 * FansDListView's fields, then clears them on unbind. A missing or wrongly typed view makes the
 * constructor throw, and a second unbind throws because the target is already null.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class FansDListView_ViewBinding implements Unbinder {
  private FansDListView target;

  public FansDListView_ViewBinding(FansDListView target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FansDListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.fans_listview = null;
  }
}
