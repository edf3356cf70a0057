/*
 * Binds the eight view fields of a QmptTypeAdapterHolder to views found by id inside an inflated
 * item layout, and clears them again on unbind. The constructor does every lookup at once, so an
 * item layout that lacks one of these ids, or holds a view of another type under it, fails as soon
 * as the holder is built. Unbind may run only once per binding.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.ui.image_show.RoundImageView;

public class QmptGoodsListFragment2$QmptTypeAdapter$QmptTypeAdapterHolder_ViewBinding implements Unbinder {
  private QmptGoodsListFragment2.QmptTypeAdapter.QmptTypeAdapterHolder target;

  public QmptGoodsListFragment2$QmptTypeAdapter$QmptTypeAdapterHolder_ViewBinding(
      QmptGoodsListFragment2.QmptTypeAdapter.QmptTypeAdapterHolder target, View source) {
    // Kept so unbind can reach the same holder later; while it is non-null, the bindings are still
    // live.
    this.target = target;

    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", RoundImageView.class);
    target.tv_persons = Utils.findRequiredViewAsType(source, R.id.tv_persons, "field 'tv_persons'", TextView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.tv_pt_status = Utils.findRequiredViewAsType(source, R.id.tv_pt_status, "field 'tv_pt_status'", TextView.class);
    target.tv_user_rate = Utils.findRequiredViewAsType(source, R.id.tv_user_rate, "field 'tv_user_rate'", TextView.class);
    target.iv_forecast_award = Utils.findRequiredViewAsType(source, R.id.iv_forecast_award, "field 'iv_forecast_award'", AppCompatImageView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_need_person = Utils.findRequiredViewAsType(source, R.id.tv_need_person, "field 'tv_need_person'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    QmptGoodsListFragment2.QmptTypeAdapter.QmptTypeAdapterHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the item views be collected even while the holder object lives
    // on.
    target.iv_goods = null;
    target.tv_persons = null;
    target.tv_goods_title = null;
    target.tv_pt_status = null;
    target.tv_user_rate = null;
    target.iv_forecast_award = null;
    target.tv_goods_price = null;
    target.tv_need_person = null;
  }
}
