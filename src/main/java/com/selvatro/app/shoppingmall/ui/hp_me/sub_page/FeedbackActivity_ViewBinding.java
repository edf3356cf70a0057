/*
 * ButterKnife binding for FeedbackActivity that fills feedEt and sends clicks on the submit button
 * to onClick.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The submit button is kept only so that unbind can remove its click listener; it has no field
   * in the activity.
   */
  private View view7f0909f8;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.feedEt = Utils.findRequiredViewAsType(source, R.id.feed_et, "field 'feedEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_feebback_bt, "method 'onClick'");
    view7f0909f8 = view;
    // DebouncingOnClickListener forwards the click to onClick, which checks the view id again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedEt = null;

    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
  }
}
