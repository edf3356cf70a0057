/*
 * Binds MyWalletActivity's view fields and wires the cash-out button to clickCb, then undoes both
 * in unbind. Views are looked up either in the window's decor view or in a given root view, and
 * each lookup throws if its id is missing. The button is also kept in tixianBtnView so unbind can
 * remove its listener after the activity's fields are nulled.
 */
package com.selvatro.app.shoppingmall.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View tixianBtnView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    target.title_right_txt = Utils.findRequiredViewAsType(source, R.id.title_right_txt, "field 'title_right_txt'", TextView.class);
    target.ljsy_value = Utils.findRequiredViewAsType(source, R.id.ljsy_value, "field 'ljsy_value'", TextView.class);
    target.bysy_value = Utils.findRequiredViewAsType(source, R.id.bysy_value, "field 'bysy_value'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tixian_btn, "field 'tixian_btn' and method 'clickCb'");
    target.tixian_btn = view;
    tixianBtnView = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach clickCb.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCb(clickedView);
      }
    });
    target.filter_layout = Utils.findRequiredView(source, R.id.filter_layout, "field 'filter_layout'");
    target.filter_text = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filter_text'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.income_listview = Utils.findRequiredViewAsType(source, R.id.income_listview, "field 'income_listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // Throws on a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_right_txt = null;
    target.ljsy_value = null;
    target.bysy_value = null;
    target.tixian_btn = null;
    target.filter_layout = null;
    target.filter_text = null;
    target.refreshLayout = null;
    target.income_listview = null;

    // The listener is removed through the saved reference because target.tixian_btn was just set
    // to null.
    tixianBtnView.setOnClickListener(null);
    tixianBtnView = null;
  }
}
