/*
 * Butter Knife binding for AdvertPreviewActivity: it binds the background image field and attaches
 * a debounced click listener on the back view that calls onClick. Unbind clears the field and the
 * listener.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class AdvertPreviewActivity_ViewBinding implements Unbinder {
  private AdvertPreviewActivity target;

  private View previewBackView;

  /**
   * Uses the window's decor view as the root to search for the bound views.
   */
  public AdvertPreviewActivity_ViewBinding(AdvertPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvertPreviewActivity_ViewBinding(final AdvertPreviewActivity target, View source) {
    this.target = target;

    target.previewBgImg = Utils.findRequiredViewAsType(source, R.id.preview_bg_img, "field 'previewBgImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.preview_back, "method 'onClick'");
    previewBackView = view;
    // The debouncing listener forwards clicks on preview_back to the activity's onClick, which
    // finishes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdvertPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewBgImg = null;

    // The listener is removed and the view reference dropped, so the view no longer holds the
    // activity after unbind.
    previewBackView.setOnClickListener(null);
    previewBackView = null;
  }
}
