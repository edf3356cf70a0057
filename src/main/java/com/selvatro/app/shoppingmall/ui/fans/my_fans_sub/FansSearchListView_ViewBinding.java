/*
 * Looks up the search panel, its refresh layout and its RecyclerView by id in the parent view and
 * stores them in the FansSearchListView fields. unbind clears them again.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class FansSearchListView_ViewBinding implements Unbinder {
  private FansSearchListView target;

  public FansSearchListView_ViewBinding(FansSearchListView target, View source) {
    this.target = target;

    // search_Layout is kept as a plain View because only its visibility is changed.
    target.search_Layout = Utils.findRequiredView(source, R.id.search_Layout, "field 'search_Layout'");
    target.search_refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refreshLayout, "field 'search_refreshLayout'", SmartRefreshLayout.class);
    target.search_fans_listview = Utils.findRequiredViewAsType(source, R.id.search_fans_listview, "field 'search_fans_listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FansSearchListView target = this.target;
    // Unbinding is allowed once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_Layout = null;
    target.search_refreshLayout = null;
    target.search_fans_listview = null;
  }
}
