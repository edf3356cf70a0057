/*
 * Wires a message-list row's views into the holder's fields with ButterKnife: the constructor
 * looks up each view by id under the row's root and stores it on the target, and unbind clears
 * them. Each lookup throws if the id is absent, and the typed lookups also throw if the view has a
 * different class. msg_unread_icon is taken as a plain View with no cast. unbind works once, and a
 * second call throws IllegalStateException.
 */
package com.selvatro.app.shoppingmall.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MessageCenterActivity$MessageTypeAdapterHolder_ViewBinding implements Unbinder {
  private MessageCenterActivity.MessageTypeAdapterHolder target;

  public MessageCenterActivity$MessageTypeAdapterHolder_ViewBinding(
      MessageCenterActivity.MessageTypeAdapterHolder target, View source) {
    this.target = target;

    target.msg_icon = Utils.findRequiredViewAsType(source, R.id.msg_icon, "field 'msg_icon'", ImageView.class);
    target.msg_title = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msg_title'", TextView.class);
    target.msg_unread_icon = Utils.findRequiredView(source, R.id.msg_unread_icon, "field 'msg_unread_icon'");
    target.msg_content = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msg_content'", TextView.class);
    target.msg_time = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msg_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity.MessageTypeAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast; nulling the fields then releases the
    // row's views from the holder.
    this.target = null;

    target.msg_icon = null;
    target.msg_title = null;
    target.msg_unread_icon = null;
    target.msg_content = null;
    target.msg_time = null;
  }
}
