/*
 * Copies four TextView references from an inflated income row into an IncomeAdapterHolder and
 * clears them again on unbind. The constructor looks up each view by id in the row and throws if
 * one is missing, and unbind nulls the same four fields.
 */
package com.selvatro.app.shoppingmall.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MyWalletActivity$IncomeAdapterHolder_ViewBinding implements Unbinder {
  private MyWalletActivity.IncomeAdapterHolder target;

  public MyWalletActivity$IncomeAdapterHolder_ViewBinding(MyWalletActivity.IncomeAdapterHolder target,
      View source) {
    this.target = target;

    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity.IncomeAdapterHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.value4 = null;
  }
}
