/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on the code
 * and login buttons to timeBtClick and loginBtClick. The constructor looks up each required view
 * by id and assigns it, keeping the two clickable views so unbind can detach their listeners.
 * unbind clears the target reference and every bound field, and a second call throws
 * IllegalStateException.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View timeButtonView;

  private View loginButtonView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    view = Utils.findRequiredView(source, R.id.timebutton, "field 'timeButton' and method 'timeBtClick'");
    target.timeButton = Utils.castView(view, R.id.timebutton, "field 'timeButton'", Button.class);
    timeButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks until it re-arms on the main thread, so a
    // quick double tap produces a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeBtClick();
      }
    });
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phonenumber_edit_text, "field 'phoneNumberEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verificaton_code_edit_text, "field 'verificationCodeEt'", EditText.class);
    target.shareCodeEt = Utils.findRequiredViewAsType(source, R.id.invite_code_edit_text, "field 'shareCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'loginButton' and method 'loginBtClick'");
    target.loginButton = Utils.castView(view, R.id.login, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtClick();
      }
    });
    target.userTipTv = Utils.findRequiredViewAsType(source, R.id.user_tip_tv, "field 'userTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call reach the exception above.
    this.target = null;

    target.statusBar = null;
    target.timeButton = null;
    target.phoneNumberEt = null;
    target.verificationCodeEt = null;
    target.shareCodeEt = null;
    target.loginButton = null;
    target.userTipTv = null;

    // Removing the listeners drops their captured reference to the activity along with the view
    // fields.
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
