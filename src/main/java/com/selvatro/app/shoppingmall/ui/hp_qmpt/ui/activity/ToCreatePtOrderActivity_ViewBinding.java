/*
 * Binds the nine view fields of ToCreatePtOrderActivity, including the team-progress texts and the
 * two team person layouts, and nulls them again on unbind, following ButterKnife's Unbinder
 * contract.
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
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtFirstPersonInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtPersonInfoLayout;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class ToCreatePtOrderActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. It is set to null on unbind, and that null is what marks the bindings as
     * cleared.
     */
    private ToCreatePtOrderActivity target;

    @UiThread
    public ToCreatePtOrderActivity_ViewBinding(ToCreatePtOrderActivity target) {
        // Uses the window's decor view as the search root, which is why the activity calls
        // ButterKnife.bind only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToCreatePtOrderActivity_ViewBinding(ToCreatePtOrderActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes each lookup throw. The quoted field name
        // only labels that error, so a layout change that drops any of these ids fails at bind
        // time.
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
        target.defaultShoppingAddress = Utils.findRequiredViewAsType(source, R.id.default_shopping_address, "field 'defaultShoppingAddress'", DefaultShoppingAddress.class);
        target.addShoppingAddress = Utils.findRequiredViewAsType(source, R.id.add_shopping_address, "field 'addShoppingAddress'", AddShoppingAddress.class);
        target.goodsInfoLayout = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodsInfoLayout'", GoodsInfoLayout.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", AppCompatTextView.class);
        target.tvGainNum = Utils.findRequiredViewAsType(source, R.id.tv_gain_num, "field 'tvGainNum'", AppCompatTextView.class);
        target.tvSurePt = Utils.findRequiredViewAsType(source, R.id.tv_sure_pt, "field 'tvSurePt'", AppCompatTextView.class);
        target.ptPersonLayout = Utils.findRequiredViewAsType(source, R.id.pt_person_layout, "field 'ptPersonLayout'", PtPersonInfoLayout.class);
        target.ptFirsrPersonInfoLayout = Utils.findRequiredViewAsType(source, R.id.pt_firsr_person_info_layout, "field 'ptFirsrPersonInfoLayout'", PtFirstPersonInfoLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToCreatePtOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the fields, so a second unbind throws at the check above.
        this.target = null;

        // Clears every field bound above, so the activity no longer holds the views.
        target.layoutHeader = null;
        target.defaultShoppingAddress = null;
        target.addShoppingAddress = null;
        target.goodsInfoLayout = null;
        target.tvPerson = null;
        target.tvGainNum = null;
        target.tvSurePt = null;
        target.ptPersonLayout = null;
        target.ptFirsrPersonInfoLayout = null;
    }
}
