/*
 * ButterKnife binding for GoodsDetailActivity. The constructor looks up each @BindView id in a
 * root view and assigns it, type-checked, to the matching activity field, and unbind clears those
 * fields again. ButterKnife.bind(this) in onCreate creates it with the window decor view as root,
 * so the layout must already be set.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.youth.banner.Banner;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * The decor view is the search root, and it covers all of the content set by setContentView.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has the wrong class, and the
    // message names the field. A layout change that drops one of these views therefore fails here,
    // at bind time.
    target.goodsPicBanner = Utils.findRequiredViewAsType(source, R.id.goods_pic_banner, "field 'goodsPicBanner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", AppCompatTextView.class);
    target.tvTeamsPrice = Utils.findRequiredViewAsType(source, R.id.tv_teams_price, "field 'tvTeamsPrice'", AppCompatTextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tvOriginPrice'", AppCompatTextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", AppCompatTextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", AppCompatTextView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayoutCompat.class);
    target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'", HtmlTextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", NestedScrollView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", AppCompatTextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every bound field is null, so any later use of these views in the activity
    // fails with a NullPointerException.
    target.goodsPicBanner = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvGoodsTitle = null;
    target.tvTeamsPrice = null;
    target.tvOriginPrice = null;
    target.tvStock = null;
    target.tvVolume = null;
    target.layoutShare = null;
    target.tvGoodsDetail = null;
    target.layoutContent = null;
    target.tvBuy = null;
    target.tvGoodsInfo = null;
  }
}
