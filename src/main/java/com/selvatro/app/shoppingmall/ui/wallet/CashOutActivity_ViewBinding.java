/*
 * ButterKnife binder for CashOutActivity: the constructor finds each required view in the source
 * tree, casts it into the activity's field and, for the four clickable views, installs a
 * debouncing listener that forwards to clickCb. unbind reverses this, nulling every injected field
 * and detaching those listeners. The source must already contain every bound id, or
 * findRequiredView throws, and unbind may run only once.
 */
package com.selvatro.app.shoppingmall.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class CashOutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private CashOutActivity target;

  /**
   * Each of these fields keeps a clickable view, so unbind can remove its listener after the
   * activity's fields are nulled.
   */
  private View view7f090a71;

  private View view7f0909ba;

  private View view7f090c16;

  private View view7f09012f;

  public CashOutActivity_ViewBinding(CashOutActivity target) {
    // The single-argument form binds against the window's decor view; CashOutActivity itself
    // passes its inflated root through ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing id produces a readable
    // exception.
    view = Utils.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'clickCb'");
    target.title_right_txt = Utils.castView(view, R.id.title_right_txt, "field 'title_right_txt'", TextView.class);
    view7f090a71 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // clickCb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCb(v);
      }
    });
    target.ktx_value = Utils.findRequiredViewAsType(source, R.id.ktx_value, "field 'ktx_value'", TextView.class);
    target.ljtx_value = Utils.findRequiredViewAsType(source, R.id.ljtx_value, "field 'ljtx_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.smrz_btn, "field 'smrz_btn' and method 'clickCb'");
    target.smrz_btn = view;
    view7f0909ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCb(v);
      }
    });
    target.tx_name = Utils.findRequiredViewAsType(source, R.id.tx_name, "field 'tx_name'", TextView.class);
    target.tx_mobile = Utils.findRequiredViewAsType(source, R.id.tx_mobile, "field 'tx_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_edit_zfb, "field 'tx_edit_zfb' and method 'clickCb'");
    target.tx_edit_zfb = view;
    view7f090c16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCb(v);
      }
    });
    target.editCashOutValue = Utils.findRequiredViewAsType(source, R.id.editCashOutValue, "field 'editCashOutValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bntCashOut, "field 'bntCashOut' and method 'clickCb'");
    target.bntCashOut = Utils.castView(view, R.id.bntCashOut, "field 'bntCashOut'", Button.class);
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCb(v);
      }
    });
    target.tx_remind_txt = Utils.findRequiredViewAsType(source, R.id.tx_remind_txt, "field 'tx_remind_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    CashOutActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_right_txt = null;
    target.ktx_value = null;
    target.ljtx_value = null;
    target.smrz_btn = null;
    target.tx_name = null;
    target.tx_mobile = null;
    target.tx_edit_zfb = null;
    target.editCashOutValue = null;
    target.bntCashOut = null;
    target.tx_remind_txt = null;

    // Listeners are detached so the views no longer hold the anonymous listeners that reference
    // the activity.
    view7f090a71.setOnClickListener(null);
    view7f090a71 = null;
    view7f0909ba.setOnClickListener(null);
    view7f0909ba = null;
    view7f090c16.setOnClickListener(null);
    view7f090c16 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}
