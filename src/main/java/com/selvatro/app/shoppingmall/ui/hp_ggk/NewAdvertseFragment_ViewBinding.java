/*
 * Connects the fragment's fields to views in an inflated layout and routes clicks on five of them
 * to its onClick. The constructor looks up each required view by ID, casting it where the field
 * type needs that. It keeps the five clickable views so unbind can detach their listeners. unbind
 * then clears every field and may run only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class NewAdvertseFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind fail.
   */
  private NewAdvertseFragment target;

  /**
   * The five views with click listeners, kept only so unbind can remove those listeners.
   */
  private View view7f0908fd;

  private View view7f0902b0;

  private View view7f0908b8;

  private View view7f0909f9;

  private View view7f090c36;

  @UiThread
  public NewAdvertseFragment_ViewBinding(final NewAdvertseFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the ID is missing from the
    // layout or the view has another type.
    target.downLinkTv = Utils.findRequiredViewAsType(source, R.id.down_link_title_text, "field 'downLinkTv'", TextView.class);
    target.linkEt = Utils.findRequiredViewAsType(source, R.id.link_edit, "field 'linkEt'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", AdvertseInfoView.class);
    target.describeView = Utils.findRequiredViewAsType(source, R.id.describe_view, "field 'describeView'", AdvertseInfoView.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.layoutBottomLine = Utils.findRequiredView(source, R.id.goods_search_layout_line, "field 'layoutBottomLine'");
    view = Utils.findRequiredView(source, R.id.real_img, "field 'realImg' and method 'onClick'");
    target.realImg = Utils.castView(view, R.id.real_img, "field 'realImg'", ImageView.class);
    view7f0908fd = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been
    // dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsLayout = Utils.findRequiredView(source, R.id.goods_layout, "field 'goodsLayout'");
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPriceTv'", TextView.class);
    target.goodsOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.origin_price, "field 'goodsOriginPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_comfirm, "field 'goodsComfirmBt' and method 'onClick'");
    target.goodsComfirmBt = Utils.castView(view, R.id.goods_comfirm, "field 'goodsComfirmBt'", Button.class);
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchBt = Utils.findRequiredViewAsType(source, R.id.search_bt, "field 'searchBt'", Button.class);
    target.goodsTitleTv = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitleTv'", TextView.class);
    target.goodsIdEt = Utils.findRequiredViewAsType(source, R.id.goods_id_et, "field 'goodsIdEt'", EditText.class);
    // preview_bt, sumbit_bt and upload_img have no fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.preview_bt, "method 'onClick'");
    view7f0908b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sumbit_bt, "method 'onClick'");
    view7f0909f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "method 'onClick'");
    view7f090c36 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAdvertseFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downLinkTv = null;
    target.linkEt = null;
    target.titleView = null;
    target.describeView = null;
    target.searchLayout = null;
    target.layoutBottomLine = null;
    target.realImg = null;
    target.goodsLayout = null;
    target.goodsImg = null;
    target.goodsPriceTv = null;
    target.goodsOriginPriceTv = null;
    target.goodsComfirmBt = null;
    target.searchBt = null;
    target.goodsTitleTv = null;
    target.goodsIdEt = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    view7f0908fd.setOnClickListener(null);
    view7f0908fd = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f0908b8.setOnClickListener(null);
    view7f0908b8 = null;
    view7f0909f9.setOnClickListener(null);
    view7f0909f9 = null;
    view7f090c36.setOnClickListener(null);
    view7f090c36 = null;
  }
}
