/*
 * Connects each view field of EditAddressActivity to its view in the inflated layout and clears
 * those fields again on unbind. The one-argument constructor searches the decor view of the
 * activity's window, while the two-argument form accepts any root view. Every lookup is required
 * and typed, so a missing id or a view of the wrong class fails while the binding is being built
 * rather than on first use.
 */
package com.selvatro.app.shoppingmall.ui.shop_address;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.CommonHeader;
import com.selvatro.app.shoppingmall.widget.HorizontalEditView;
import com.selvatro.app.shoppingmall.widget.HorizontalTextView;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks this binding as already cleared.
   */
  private EditAddressActivity target;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
    target.hetName = Utils.findRequiredViewAsType(source, R.id.het_name, "field 'hetName'", HorizontalEditView.class);
    target.hetPhone = Utils.findRequiredViewAsType(source, R.id.het_phone, "field 'hetPhone'", HorizontalEditView.class);
    target.htvAddress = Utils.findRequiredViewAsType(source, R.id.htv_address, "field 'htvAddress'", HorizontalTextView.class);
    target.hetDetailAddress = Utils.findRequiredViewAsType(source, R.id.het_detail_address, "field 'hetDetailAddress'", HorizontalEditView.class);
    target.ivRaido = Utils.findRequiredViewAsType(source, R.id.iv_raido, "field 'ivRaido'", AppCompatImageView.class);
    target.layoutDefault = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layoutDefault'", LinearLayoutCompat.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, which exposes a repeated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.layoutHeader = null;
    target.hetName = null;
    target.hetPhone = null;
    target.htvAddress = null;
    target.hetDetailAddress = null;
    target.ivRaido = null;
    target.layoutDefault = null;
    target.tvSave = null;
    target.tvDelete = null;
  }
}
