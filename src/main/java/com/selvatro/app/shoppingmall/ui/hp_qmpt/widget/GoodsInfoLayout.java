/*
 * Card that shows one product: its picture, title, team price and a struck-through original price.
 * The nested GoodInfo holder carries the four strings. showdata copies them into the views cached
 * by the three-argument constructor, to which the other two constructors chain. Callers build and
 * fill a GoodInfo, then pass it in; the view keeps no reference to it afterwards.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.ui.image_show.RoundImageView;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout
 * Function：商品信息组建
 */
public class GoodsInfoLayout extends ConstraintLayout {
    RoundImageView ivGoodsPic;
    AppCompatTextView tvGoodsTitle;
    AppCompatTextView tvTeamsPrice;
    AppCompatTextView tvOriginPrice;
    public GoodsInfoLayout(Context context) {
        this(context,null);
    }

    public GoodsInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_info,this);
        ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
        tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
        tvTeamsPrice = view.findViewById(R.id.tv_teams_price);
        tvOriginPrice = view.findViewById(R.id.tv_originPrice);
    }
    /**
     * 显示
     * */
    public void showdata(GoodInfo info){
        // The picture string is handed to GlideUtils together with the target view, and the
        // loading details live there.
        GlideUtils.loadImg(ivGoodsPic,info.getGoodsPic());
        tvGoodsTitle.setText(info.getGoodsTitle());
        tvTeamsPrice.setText(info.getGoodsTeamPrice());
        // Only the original price gets the ￥ prefix, so "99" is shown as "￥99"; the team price is
        // shown as given.
        tvOriginPrice.setText("￥"+info.getGoodsOriginPrice());
        // setFlags replaces all paint flags and drops anti-aliasing, which the next line turns
        // back on.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
    }

    /**
     * Plain holder for the four display strings. Each starts empty, so an unset field yields empty
     * text, and an unset original price shows a lone ￥.
     */
    public static class GoodInfo{
        String goodsPic = "";
        String goodsTitle = "";
        String goodsTeamPrice = "" ;
        String goodsOriginPrice = "";

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public String getGoodsTeamPrice() {
            return goodsTeamPrice;
        }

        public String getGoodsOriginPrice() {
            return goodsOriginPrice;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public void setGoodsTeamPrice(String goodsTeamPrice) {
            this.goodsTeamPrice = goodsTeamPrice;
        }

        public void setGoodsOriginPrice(String goodsOriginPrice) {
            this.goodsOriginPrice = goodsOriginPrice;
        }
    }
}
