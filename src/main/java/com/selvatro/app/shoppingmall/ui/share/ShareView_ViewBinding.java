/*
 * Assigns ShareView's two image fields from the inflated root and clears them on unbind;
 * ShareView.create reaches it through ButterKnife.bind. It takes an explicit source view, since
 * ShareView is neither a view nor an activity, and wires no clicks.
 */
package com.selvatro.app.shoppingmall.ui.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class ShareView_ViewBinding implements Unbinder {
  private ShareView target;

  public ShareView_ViewBinding(ShareView target, View source) {
    this.target = target;

    target.share_img = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'share_img'", ImageView.class);
    target.share_ewm = Utils.findRequiredViewAsType(source, R.id.share_ewm, "field 'share_ewm'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_img = null;
    target.share_ewm = null;
  }
}
