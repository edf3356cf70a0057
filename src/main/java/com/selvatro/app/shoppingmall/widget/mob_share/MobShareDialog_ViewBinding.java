/*
 * Fills MobShareDialog's five bound view fields from the inflated share layout. Each field is
 * looked up by id and cast to its expected container type, and unbind() later sets them all to
 * null. Only the first unbind succeeds, because the binding drops its dialog reference before
 * clearing the fields, so a second call throws.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MobShareDialog_ViewBinding implements Unbinder {
  private MobShareDialog target;

  public MobShareDialog_ViewBinding(MobShareDialog target, View source) {
    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ScrollView.class);
    target.content_layout_sub = Utils.findRequiredViewAsType(source, R.id.content_layout_sub, "field 'content_layout_sub'", LinearLayout.class);
    target.content_center_layout = Utils.findRequiredViewAsType(source, R.id.content_center_layout, "field 'content_center_layout'", RelativeLayout.class);
    // The layout id content_center_sub_layout feeds the field named content_center_layout_sub, so
    // renaming either side must keep this pairing.
    target.content_center_layout_sub = Utils.findRequiredViewAsType(source, R.id.content_center_sub_layout, "field 'content_center_layout_sub'", FrameLayout.class);
    target.share_menu = Utils.findRequiredViewAsType(source, R.id.share_menu, "field 'share_menu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MobShareDialog target = this.target;
    // The reference is cleared first, so a repeated unbind fails here instead of nulling the
    // fields of a dialog that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.content_layout_sub = null;
    target.content_center_layout = null;
    target.content_center_layout_sub = null;
    target.share_menu = null;
  }
}
