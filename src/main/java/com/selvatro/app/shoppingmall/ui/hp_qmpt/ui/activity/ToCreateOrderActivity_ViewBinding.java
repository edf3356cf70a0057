/*
 * Binds the eight view fields of ToCreateOrderActivity to views found by id and clears them again
 * on unbind, following ButterKnife's Unbinder contract.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.AddShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.DefaultShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.ModifiedCount;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class ToCreateOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. Unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private ToCreateOrderActivity target;

    @UiThread
    public ToCreateOrderActivity_ViewBinding(ToCreateOrderActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this constructor runs, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToCreateOrderActivity_ViewBinding(ToCreateOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the given
        // class. The quoted field name is only used in that error message.
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
        target.addShoppingAddress = Utils.findRequiredViewAsType(source, R.id.add_shopping_address, "field 'addShoppingAddress'", AddShoppingAddress.class);
        target.defaultShoppingAddress = Utils.findRequiredViewAsType(source, R.id.default_shopping_address, "field 'defaultShoppingAddress'", DefaultShoppingAddress.class);
        target.goodsInfoLayout = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodsInfoLayout'", GoodsInfoLayout.class);
        target.modifiedCount = Utils.findRequiredViewAsType(source, R.id.modified_count, "field 'modifiedCount'", ModifiedCount.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", AppCompatTextView.class);
        target.tvPostAmount = Utils.findRequiredViewAsType(source, R.id.tv_post_amount, "field 'tvPostAmount'", AppCompatTextView.class);
        target.tvSureOrder = Utils.findRequiredViewAsType(source, R.id.tv_sure_order, "field 'tvSureOrder'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToCreateOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above instead of
        // running twice.
        this.target = null;

        // After this, the activity no longer holds references to any of the bound views.
        target.layoutHeader = null;
        target.addShoppingAddress = null;
        target.defaultShoppingAddress = null;
        target.goodsInfoLayout = null;
        target.modifiedCount = null;
        target.tvTotalPrice = null;
        target.tvPostAmount = null;
        target.tvSureOrder = null;
    }
}
