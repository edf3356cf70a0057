/*
 * Connects PtSuccessActivity's @BindView fields to views in its layout by id, and clears them
 * again on unbind.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

@UiThread
public class PtSuccessActivity_ViewBinding implements Unbinder {
  private PtSuccessActivity target;

  @UiThread
  public PtSuccessActivity_ViewBinding(PtSuccessActivity target) {
    // Uses the window's decor view as the search root, so all four ids must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PtSuccessActivity_ViewBinding(PtSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error. The fields are assigned directly, so they must stay non-private
    // and in this package.
    target.tvReturnMain = Utils.findRequiredViewAsType(source, R.id.tv_return_main, "field 'tvReturnMain'", AppCompatTextView.class);
    target.pt_success_anim = Utils.findRequiredViewAsType(source, R.id.pt_success_anim, "field 'pt_success_anim'", AppCompatImageView.class);
    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", CommonHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PtSuccessActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReturnMain = null;
    target.pt_success_anim = null;
    target.commonHeader = null;
    target.recyclerView = null;
  }
}
