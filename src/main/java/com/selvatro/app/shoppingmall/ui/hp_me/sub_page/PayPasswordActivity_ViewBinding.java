/*
 * Looks up each of PayPasswordActivity's six annotated views in the source view, checks its type
 * and assigns it to the matching field; the one-argument constructor uses the window's decor view.
 * No listeners are set here, since the activity attaches its own in bindView. unbind nulls every
 * field and may run only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class PayPasswordActivity_ViewBinding implements Unbinder {
  private PayPasswordActivity target;

  public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayPasswordActivity_ViewBinding(PayPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails with its description if the id is missing or the view has another type, so
    // a mismatched layout fails at bind time.
    target.editYourPhone = Utils.findRequiredViewAsType(source, R.id.editYourPhone, "field 'editYourPhone'", TextView.class);
    target.verificaton_code_edit_text = Utils.findRequiredViewAsType(source, R.id.verificaton_code_edit_text, "field 'verificaton_code_edit_text'", EditText.class);
    target.timebutton = Utils.findRequiredViewAsType(source, R.id.timebutton, "field 'timebutton'", Button.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.editNewPwd, "field 'editNewPwd'", EditText.class);
    target.editNewPwd2 = Utils.findRequiredViewAsType(source, R.id.editNewPwd2, "field 'editNewPwd2'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    PayPasswordActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editYourPhone = null;
    target.verificaton_code_edit_text = null;
    target.timebutton = null;
    target.editNewPwd = null;
    target.editNewPwd2 = null;
    target.btnConfirm = null;
  }
}
