/*
 * Copies eight views of the activity layout into its fields by id and clears them all on unbind.
 * The one-argument constructor searches the window's decor view, so it only finds the views after
 * setContentView has run. The target reference is dropped on the first unbind, and any second call
 * throws IllegalStateException.
 */
package com.selvatro.app.shoppingmall.ui.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PayMethordItem;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class PayListActivity_ViewBinding implements Unbinder {
  private PayListActivity target;

  @UiThread
  public PayListActivity_ViewBinding(PayListActivity target) {
    // Using the decor view as root searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayListActivity_ViewBinding(PayListActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field when its id is missing or its view is of
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", PayMethordItem.class);
    target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechat_pay, "field 'wechatPay'", PayMethordItem.class);
    target.balancePay = Utils.findRequiredViewAsType(source, R.id.balance_pay, "field 'balancePay'", PayMethordItem.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", AppCompatTextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayListActivity target = this.target;
    // Guards against double unbinding by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvOrderPrice = null;
    target.aliPay = null;
    target.wechatPay = null;
    target.balancePay = null;
    target.tvPay = null;
    target.layoutHeader = null;
  }
}
