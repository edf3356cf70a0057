/*
 * Binds each annotated view field of QmptOrderDetailActivity to the view with the matching id, and
 * nulls those fields again on unbind.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtFirstPersonInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtPersonInfoLayout;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class QmptOrderDetailActivity_ViewBinding implements Unbinder {
  private QmptOrderDetailActivity target;

  /**
   * Searches under the window's decor view, so setContentView must already have run before
   * binding.
   */
  public QmptOrderDetailActivity_ViewBinding(QmptOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QmptOrderDetailActivity_ViewBinding(QmptOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted field name goes into that error message.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
    target.layoutGoodsInfo = Utils.findRequiredViewAsType(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'", GoodsInfoLayout.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", AppCompatTextView.class);
    target.tvGainNum = Utils.findRequiredViewAsType(source, R.id.tv_gain_num, "field 'tvGainNum'", AppCompatTextView.class);
    target.tvPtOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_pt_order_status, "field 'tvPtOrderStatus'", AppCompatTextView.class);
    target.ptPersonLayout = Utils.findRequiredViewAsType(source, R.id.pt_person_layout, "field 'ptPersonLayout'", PtPersonInfoLayout.class);
    target.ptFirsrPersonInfoLayout = Utils.findRequiredViewAsType(source, R.id.pt_firsr_person_info_layout, "field 'ptFirsrPersonInfoLayout'", PtFirstPersonInfoLayout.class);
  }

  /**
   * Works once: target is nulled first, so a second call throws IllegalStateException. The seven
   * view fields are then nulled so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    QmptOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.layoutGoodsInfo = null;
    target.tvPerson = null;
    target.tvGainNum = null;
    target.tvPtOrderStatus = null;
    target.ptPersonLayout = null;
    target.ptFirsrPersonInfoLayout = null;
  }
}
