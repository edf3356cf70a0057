/*
 * Wires a ShareViewHolder to its item view by looking up four views by id and storing them in the
 * holder's fields. unbind() later sets those fields to null. Only the first unbind succeeds,
 * because the binding drops its reference to the holder.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MobShareAdapter$ShareViewHolder_ViewBinding implements Unbinder {
  private MobShareAdapter.ShareViewHolder target;

  public MobShareAdapter$ShareViewHolder_ViewBinding(MobShareAdapter.ShareViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups by id. first_empty and share_item_layout stay plain Views, while
    // share_icon and share_txt are cast to ImageView and TextView.
    target.first_empty = Utils.findRequiredView(source, R.id.first_empty, "field 'first_empty'");
    target.share_item_layout = Utils.findRequiredView(source, R.id.share_item_layout, "field 'share_item_layout'");
    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
    target.share_txt = Utils.findRequiredViewAsType(source, R.id.share_txt, "field 'share_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    MobShareAdapter.ShareViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind() finds null here and
    // throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_empty = null;
    target.share_item_layout = null;
    target.share_icon = null;
    target.share_txt = null;
  }
}
