/*
 * Connects AttachDeviceActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each view by id and fails if a view is missing or of the wrong type. It
 * assigns the fields and attaches click listeners that call regeistAccount and skip. unbind undoes
 * all of this and may be called only once.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class AttachDeviceActivity_ViewBinding implements Unbinder {
  private AttachDeviceActivity target;

  private View regeistBtView;
  private View skipBtView;

  public AttachDeviceActivity_ViewBinding(AttachDeviceActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AttachDeviceActivity_ViewBinding(final AttachDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.deviceCodeEt = Utils.findRequiredViewAsType(source, R.id.attach_et, "field 'deviceCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regeist_bt, "field 'regeistBt' and method 'regeistAccount'");
    target.regeistBt = Utils.castView(view, R.id.regeist_bt, "field 'regeistBt'", Button.class);
    regeistBtView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // start two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.regeistAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_bt, "field 'skipBt' and method 'skip'");
    target.skipBt = Utils.castView(view, R.id.skip_bt, "field 'skipBt'", Button.class);
    skipBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    AttachDeviceActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceCodeEt = null;
    target.regeistBt = null;
    target.skipBt = null;

    // Removing the listeners means these views no longer hold references back to the activity
    // through this binding.
    regeistBtView.setOnClickListener(null);
    regeistBtView = null;
    skipBtView.setOnClickListener(null);
    skipBtView = null;
  }
}
