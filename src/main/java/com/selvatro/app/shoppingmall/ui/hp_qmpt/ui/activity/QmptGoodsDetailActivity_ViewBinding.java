/*
 * Looks up each of QmptGoodsDetailActivity's thirteen bound views by id in a given root view and
 * assigns them to the activity's fields, then nulls them all on unbind. The single-argument
 * constructor passes the window's decor view as that root. Every assignment writes the field
 * directly, so the activity's bound fields must stay non-private and in this package. Binding has
 * to happen after setContentView, since the lookups only succeed once the layout is inflated.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsHeaderBottomInfo;
import com.youth.banner.Banner;

import org.sufficientlysecure.htmltextview.HtmlTextView;

@UiThread
public class QmptGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; once it is null, the bindings count as cleared.
   */
  private QmptGoodsDetailActivity target;

  @UiThread
  public QmptGoodsDetailActivity_ViewBinding(QmptGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QmptGoodsDetailActivity_ViewBinding(QmptGoodsDetailActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent from the source tree or the view is not of the given
    // class, and the message names the quoted field, so layout ids and field types must stay in
    // step.
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", AppCompatTextView.class);
    target.tvTeamsPrice = Utils.findRequiredViewAsType(source, R.id.tv_teams_price, "field 'tvTeamsPrice'", AppCompatTextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tvOriginPrice'", AppCompatTextView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayoutCompat.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", AppCompatTextView.class);
    target.tvTeamBuy = Utils.findRequiredViewAsType(source, R.id.tv_team_buy, "field 'tvTeamBuy'", AppCompatTextView.class);
    target.tvUserRate = Utils.findRequiredViewAsType(source, R.id.tv_user_rate, "field 'tvUserRate'", AppCompatTextView.class);
    // The view must be an HtmlTextView because showData calls setHtml on this field.
    target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'tvGoodsDetail'", HtmlTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.goods_pic_count = Utils.findRequiredViewAsType(source, R.id.goods_pic_count, "field 'goods_pic_count'", TextView.class);
    // The view with this id must be a GoodsHeaderBottomInfo, or the type check throws during
    // binding.
    target.bottomGoodsInfo = Utils.findRequiredViewAsType(source, R.id.bottom_goods_info, "field 'bottomGoodsInfo'", GoodsHeaderBottomInfo.class);
    target.goodsPicBanner = Utils.findRequiredViewAsType(source, R.id.goods_pic_banner, "field 'goodsPicBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QmptGoodsDetailActivity target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity keeps no references to its views after unbinding; any code
    // touching them afterwards would get null.
    target.tvGoodsTitle = null;
    target.tvTeamsPrice = null;
    target.tvOriginPrice = null;
    target.layoutShare = null;
    target.tvBuy = null;
    target.tvTeamBuy = null;
    target.tvUserRate = null;
    target.tvGoodsDetail = null;
    target.toolbar = null;
    target.ivBack = null;
    target.goods_pic_count = null;
    target.bottomGoodsInfo = null;
    target.goodsPicBanner = null;
  }
}
