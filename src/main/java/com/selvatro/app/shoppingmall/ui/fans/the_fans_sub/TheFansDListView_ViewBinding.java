/*
 * Binds the refresh container and the RecyclerView of a TheFansDListView to its fields from the
 * inflated page, and nulls them on unbind. ButterKnife.bind in the TheFansDListView constructor
 * picks this class by its name.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class TheFansDListView_ViewBinding implements Unbinder {
  private TheFansDListView target;

  @UiThread
  public TheFansDListView_ViewBinding(TheFansDListView target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheFansDListView target = this.target;
    // Unbind works once: target is nulled just below, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.fans_listview = null;
  }
}
