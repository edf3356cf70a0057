/*
 * Binds VerificationUserActivity's six annotated view fields to its layout and sends clicks on
 * finish_button and skip_bt to clickCb. unbind nulls those fields, removes both listeners, and can
 * only be called once.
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

public class VerificationUserActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value there shows that unbinding has already happened.
   */
  private VerificationUserActivity target;

  /**
   * Kept so unbind can remove the listener; skip_bt has no activity field, so skipBtView is the
   * only reference to it.
   */
  private View finishButtonView;

  private View skipBtView;

  /**
   * Looks up views in the window's decor view, so the layout must already be set.
   */
  public VerificationUserActivity_ViewBinding(VerificationUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationUserActivity_ViewBinding(final VerificationUserActivity target, View source) {
    this.target = target;

    View view;
    target.primaryTx = Utils.findRequiredViewAsType(source, R.id.primary_title, "field 'primaryTx'", TextView.class);
    target.secondaryTx = Utils.findRequiredViewAsType(source, R.id.secondary_title, "field 'secondaryTx'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.zfbEt = Utils.findRequiredViewAsType(source, R.id.zfb_et, "field 'zfbEt'", EditText.class);
    target.identityCardEt = Utils.findRequiredViewAsType(source, R.id.identity_card_et, "field 'identityCardEt'", EditText.class);
    // finish_button is both a field and a click target, so it is looked up once and cast, and that
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.finish_button, "field 'finitBt' and method 'clickCb'");
    target.finitBt = Utils.castView(view, R.id.finish_button, "field 'finitBt'", Button.class);
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    // Uses the same debouncing as finish_button, so rapid repeat taps on Skip are filtered.
    view = Utils.findRequiredView(source, R.id.skip_bt, "method 'clickCb'");
    skipBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationUserActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryTx = null;
    target.secondaryTx = null;
    target.nameEt = null;
    target.zfbEt = null;
    target.identityCardEt = null;
    target.finitBt = null;

    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    skipBtView.setOnClickListener(null);
    skipBtView = null;
  }
}
