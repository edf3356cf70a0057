/*
 * ButterKnife binding for EditNickNameActivity. It fills nick_name and title_right_txt and sends
 * clicks on the title's right text to clickCb.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  /**
   * Keeps the clickable view so that unbind can remove its listener.
   */
  private View view7f090a71;

  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'clickCb'");
    target.title_right_txt = Utils.castView(view, R.id.title_right_txt, "field 'title_right_txt'", TextView.class);
    view7f090a71 = view;
    // DebouncingOnClickListener forwards the click to clickCb, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditNickNameActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nick_name = null;
    target.title_right_txt = null;

    // Removing the listener drops its reference to the activity once the fields have been cleared.
    view7f090a71.setOnClickListener(null);
    view7f090a71 = null;
  }
}
