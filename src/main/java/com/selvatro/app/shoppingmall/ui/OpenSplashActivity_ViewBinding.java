/*
 * Fills OpenSplashActivity's ad container and logo fields from its layout and clears them on
 * unbind. The one-argument constructor searches the whole window starting from the decor view.
 */
package com.selvatro.app.shoppingmall.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class OpenSplashActivity_ViewBinding implements Unbinder {
  private OpenSplashActivity target;

  public OpenSplashActivity_ViewBinding(OpenSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenSplashActivity_ViewBinding(OpenSplashActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has a different class.
    target.fmContainer = Utils.findRequiredViewAsType(source, R.id.fry_contain, "field 'fmContainer'", FrameLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    OpenSplashActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmContainer = null;
    target.ivLogo = null;
  }
}
