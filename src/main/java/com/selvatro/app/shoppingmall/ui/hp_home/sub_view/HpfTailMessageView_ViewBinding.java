/*
 * Connects HpfTailMessageView's four annotated fields to views found by id under the given root,
 * and clears them on unbind. Each lookup throws if the id is absent or, for the two TextView
 * fields, if the view is not a TextView.
 */
package com.selvatro.app.shoppingmall.ui.hp_home.sub_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class HpfTailMessageView_ViewBinding implements Unbinder {
  private HpfTailMessageView target;

  public HpfTailMessageView_ViewBinding(HpfTailMessageView target, View source) {
    this.target = target;

    target.hpm_remind_layout = Utils.findRequiredView(source, R.id.hpm_remind_layout, "field 'hpm_remind_layout'");
    target.hpm_remind_text = Utils.findRequiredViewAsType(source, R.id.hpm_remind_text, "field 'hpm_remind_text'", TextView.class);
    target.hpm_remind_btn = Utils.findRequiredViewAsType(source, R.id.hpm_remind_btn, "field 'hpm_remind_btn'", TextView.class);
    target.hpm_remind_close = Utils.findRequiredView(source, R.id.hpm_remind_close, "field 'hpm_remind_close'");
  }

  @Override
  public void unbind() {
    HpfTailMessageView target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hpm_remind_layout = null;
    target.hpm_remind_text = null;
    target.hpm_remind_btn = null;
    target.hpm_remind_close = null;
  }
}
