/*
 * Assigns each @BindView field of OrderDetailActivity from its view in the layout when
 * ButterKnife.bind(this) runs, and nulls them all on unbind. The single-argument constructor
 * searches from the window's decor view, so setContentView must already have run, as onCreate
 * ensures. Every lookup uses findRequiredViewAsType, which throws if the id is absent or the view
 * is not of the expected class, and the quoted field name appears in that error.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.DefaultShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which clears it first so that a repeated unbind can
     * be detected.
     */
    private OrderDetailActivity target;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // The ids and types here must match the @BindView declarations in OrderDetailActivity.
        // Changing one side without the other makes binding throw at runtime.
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
        target.defaultShoppingAddress = Utils.findRequiredViewAsType(source, R.id.default_shopping_address, "field 'defaultShoppingAddress'", DefaultShoppingAddress.class);
        target.goodsInfoLayout = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodsInfoLayout'", GoodsInfoLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", AppCompatTextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", AppCompatTextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_payPrice, "field 'tvPayPrice'", AppCompatTextView.class);
        target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", AppCompatTextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", AppCompatTextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", AppCompatTextView.class);
        target.recyOrderInfo = Utils.findRequiredViewAsType(source, R.id.recy_order_info, "field 'recyOrderInfo'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views after unbind.
        target.layoutHeader = null;
        target.defaultShoppingAddress = null;
        target.goodsInfoLayout = null;
        target.tvTotalPrice = null;
        target.tvFreight = null;
        target.tvPayPrice = null;
        target.tvLogistics = null;
        target.tvOrderNum = null;
        target.tvCreateTime = null;
        target.recyOrderInfo = null;
    }
}
