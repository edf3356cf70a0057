/*
 * Renders the price strip at the bottom of a goods share card in one of two modes, chosen by which
 * showData overload is called: team mode for GoodsTeamsInfo and plain goods mode for GoodsInfo.
 * The constructor inflates the layout into this view and caches its children once, and both
 * overloads write to those same cached views.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.goods_share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;

public class GoodsShareBottomInfo extends ConstraintLayout {
    AppCompatTextView tvPt;
    AppCompatTextView tvPrice;
    LinearLayoutCompat layoutRightPtInfo;
    AppCompatTextView tvDescription;
    AppCompatTextView tvPercent;

    public GoodsShareBottomInfo(@NonNull Context context) {
        this(context, null);
    }

    public GoodsShareBottomInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsShareBottomInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.goods_share_bottom_layout, this);
        tvPt = view.findViewById(R.id.tv_pt);
        tvPrice = view.findViewById(R.id.tv_price);
        layoutRightPtInfo = view.findViewById(R.id.layout_right_pt_info);
        tvDescription = view.findViewById(R.id.tv_description);
        tvPercent = view.findViewById(R.id.tv_percent);
    }


    public void showData(GoodsTeamsInfo teamsInfo) {

        tvPt.setVisibility(VISIBLE);
        // Appending "" turns the price into text, so setText shows the value itself instead of
        // treating a numeric argument as a string resource id.
        tvPrice.setText(teamsInfo.getPrice() + "");

        layoutRightPtInfo.setVisibility(VISIBLE);
        tvPercent.setText(teamsInfo.getUserRate());


    }

    /**
     * Plain goods mode hides tvPt and shows the description, but leaves layoutRightPtInfo and
     * tvPercent untouched, so their state comes from the layout or from an earlier team-mode call
     * on this view.
     */
    public void showData(GoodsInfo goodsInfo) {

        tvPt.setVisibility(GONE);
        tvPrice.setText(goodsInfo.getPrice() + "");

        tvDescription.setVisibility(VISIBLE);


    }
}
