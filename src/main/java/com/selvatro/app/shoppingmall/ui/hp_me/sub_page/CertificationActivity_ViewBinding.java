/*
 * ButterKnife binding that copies the five required views of CertificationActivity into its fields
 * and clears them again on unbind.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  /**
   * Binds against the window's decor view, so the layout must already be set when this runs.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when a view id is absent or has the wrong type, and names the
   * field in its message.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    target.editRealName = Utils.findRequiredViewAsType(source, R.id.editRealName, "field 'editRealName'", EditText.class);
    target.editIDCard = Utils.findRequiredViewAsType(source, R.id.editIDCard, "field 'editIDCard'", EditText.class);
    target.editAlipayNo = Utils.findRequiredViewAsType(source, R.id.editAlipayNo, "field 'editAlipayNo'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    target.adFeedLayout = Utils.findRequiredViewAsType(source, R.id.adFeedLayout, "field 'adFeedLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws. Clearing target first is what makes that guard
    // work.
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRealName = null;
    target.editIDCard = null;
    target.editAlipayNo = null;
    target.btnConfirm = null;
    target.adFeedLayout = null;
  }
}
