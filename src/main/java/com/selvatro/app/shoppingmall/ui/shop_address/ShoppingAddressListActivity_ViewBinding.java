/*
 * Connects ShoppingAddressListActivity's header, list, add-address row and empty-state image to
 * their views, and nulls them again on unbind. Each lookup is required and typed, so a missing id
 * or wrong class fails while the binding is built. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.selvatro.app.shoppingmall.ui.shop_address;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class ShoppingAddressListActivity_ViewBinding implements Unbinder {
  private ShoppingAddressListActivity target;

  public ShoppingAddressListActivity_ViewBinding(ShoppingAddressListActivity target) {
    // Without an explicit root view, the binding searches the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingAddressListActivity_ViewBinding(ShoppingAddressListActivity target, View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.layoutAddAddress = Utils.findRequiredViewAsType(source, R.id.layout_add_address, "field 'layoutAddAddress'", LinearLayoutCompat.class);
    target.ivNoAddress = Utils.findRequiredViewAsType(source, R.id.iv_no_address, "field 'ivNoAddress'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.recy = null;
    target.layoutAddAddress = null;
    target.ivNoAddress = null;
  }
}
