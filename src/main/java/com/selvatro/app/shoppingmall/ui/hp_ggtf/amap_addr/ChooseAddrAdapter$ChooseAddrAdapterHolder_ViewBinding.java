/*
 * Connects a ChooseAddrAdapterHolder to its row view: the constructor finds the selection icon and
 * the two address text views by id and assigns them to the holder, and unbind sets them back to
 * null.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class ChooseAddrAdapter$ChooseAddrAdapterHolder_ViewBinding implements Unbinder {
  private ChooseAddrAdapter.ChooseAddrAdapterHolder target;

  public ChooseAddrAdapter$ChooseAddrAdapterHolder_ViewBinding(
      ChooseAddrAdapter.ChooseAddrAdapterHolder target, View source) {
    this.target = target;

    // The icon is bound as a plain View, since the holder only toggles its visibility.
    target.addr_choosed_icon = Utils.findRequiredView(source, R.id.addr_choosed_icon, "field 'addr_choosed_icon'");
    target.addr_title = Utils.findRequiredViewAsType(source, R.id.addr_title, "field 'addr_title'", TextView.class);
    target.addr_content = Utils.findRequiredViewAsType(source, R.id.addr_content, "field 'addr_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseAddrAdapter.ChooseAddrAdapterHolder target = this.target;
    // Reached on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addr_choosed_icon = null;
    target.addr_title = null;
    target.addr_content = null;
  }
}
