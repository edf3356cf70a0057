/*
 * Bottom strip of a goods header that shows a current price, a struck-through original price and a
 * rate. The constructor inflates the layout and caches the three text views, and showData formats
 * and fills all of them in one call.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.selvatro.app.R;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsHeaderBottomInfo
 */
public class GoodsHeaderBottomInfo extends ConstraintLayout{
    AppCompatTextView tvGoodsPrice;
    AppCompatTextView tvGoodsOriginPrice;
    AppCompatTextView tvRate;

    public GoodsHeaderBottomInfo(Context context) {
        this(context,null);
    }

    public GoodsHeaderBottomInfo(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsHeaderBottomInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_goods_header_bottom,this);
        tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
        tvGoodsOriginPrice = view.findViewById(R.id.tv_goods_origin_price);
        tvRate = view.findViewById(R.id.tv_rate);
    }

    /**
     * price must not be null, because it feeds the SpannableString and its length and indexOf are
     * read; originPrice and rate are shown exactly as given.
     */
    public void showData(String price,String originPrice,String rate){
        Spannable spannable=new SpannableString(price);
        // The whole price first gets 25sp text. For "19.90", the span added next runs from index 2
        // to 5 and draws ".90" at 11sp, leaving "19" large; a price with no dot stays entirely at
        // 25sp.
        spannable.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(25)),0, price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(price.contains("."))
            spannable.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(11)),price.indexOf("."), price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGoodsPrice.setText(spannable);
        tvGoodsOriginPrice.setText(originPrice);
        // setFlags replaces every paint flag and so clears anti-aliasing, which is why the next
        // call switches anti-aliasing back on.
        tvGoodsOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsOriginPrice.getPaint().setAntiAlias(true);
        tvRate.setText(rate);
    }
}
