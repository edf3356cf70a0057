/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from its root view by id, and
 * nulls them on unbind. Each lookup throws at bind time if the id is absent or the view has
 * another type.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class QmptGoodsListFragment2_ViewBinding implements Unbinder {
  private QmptGoodsListFragment2 target;

  public QmptGoodsListFragment2_ViewBinding(QmptGoodsListFragment2 target, View source) {
    this.target = target;

    target.qmpt_listview = Utils.findRequiredViewAsType(source, R.id.recy, "field 'qmpt_listview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QmptGoodsListFragment2 target = this.target;
    // Unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmpt_listview = null;
    target.refreshLayout = null;
  }
}
