/*
 * Fills the recy and refreshLayout fields of a QmptGoodsListFragment from its root view by id.
 * Both use the same ids as the layout that QmptGoodsListFragment2 binds. Unbind clears both
 * references and can run only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class QmptGoodsListFragment_ViewBinding implements Unbinder {
  private QmptGoodsListFragment target;

  public QmptGoodsListFragment_ViewBinding(QmptGoodsListFragment target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QmptGoodsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment does not keep a destroyed layout
    // alive.
    target.recy = null;
    target.refreshLayout = null;
  }
}
