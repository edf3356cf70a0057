/*
 * Binds the fragment's statusBar field to the view with that id in source, and on unbind clears
 * both that field and the link to the fragment.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class JpushFeedFragment_ViewBinding implements Unbinder {
  private JpushFeedFragment target;

  public JpushFeedFragment_ViewBinding(JpushFeedFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    JpushFeedFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
  }
}
