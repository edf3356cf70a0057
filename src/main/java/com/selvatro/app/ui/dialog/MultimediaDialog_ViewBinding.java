/*
 * Fills the dialog's annotated view fields with views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. Each
 * Utils.findRequired lookup throws if the id is missing or the view has the wrong type. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.selvatro.app.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MultimediaDialog_ViewBinding implements Unbinder {
  private MultimediaDialog target;

  public MultimediaDialog_ViewBinding(MultimediaDialog target) {
    // The decor view holds the layout only after setContentView, so binding any earlier makes the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MultimediaDialog_ViewBinding(MultimediaDialog target, View source) {
    this.target = target;

    target.tv_title_img = Utils.findRequiredViewAsType(source, R.id.tv_title_img, "field 'tv_title_img'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_over = Utils.findRequiredViewAsType(source, R.id.btn_over, "field 'btn_over'", TextView.class);
    // btn_over_ll is bound as a plain View, so no type check is made.
    target.btn_over_ll = Utils.findRequiredView(source, R.id.btn_over_ll, "field 'btn_over_ll'");
    target.adFeedLayout = Utils.findRequiredViewAsType(source, R.id.adFeedLayout, "field 'adFeedLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MultimediaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind hits the exception
    // above.
    this.target = null;

    target.tv_title_img = null;
    target.tv_message = null;
    target.btn_over = null;
    target.btn_over_ll = null;
    target.adFeedLayout = null;
  }
}
