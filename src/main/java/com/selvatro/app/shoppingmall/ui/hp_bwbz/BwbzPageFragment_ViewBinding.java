/*
 * Butter Knife binding for BwbzPageFragment: the constructor looks up three required views under
 * the given root and assigns them to the fragment's fields, and unbind clears them.
 */
package com.selvatro.app.shoppingmall.ui.hp_bwbz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.yw_webview.YwWebView;

public class BwbzPageFragment_ViewBinding implements Unbinder {
  private BwbzPageFragment target;

  /**
   * Butter Knife's findRequiredView throws if an id is missing from source, so all three views
   * must exist in the layout.
   */
  public BwbzPageFragment_ViewBinding(BwbzPageFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", YwWebView.class);
    target.viewError = Utils.findRequiredView(source, R.id.error_view, "field 'viewError'");
  }

  @Override
  public void unbind() {
    BwbzPageFragment target = this.target;
    // A second unbind throws because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.webview = null;
    target.viewError = null;
  }
}
