/*
 * Row for one payment option with an icon, a label, an optional balance and a radio image. The
 * constructor inflates the row and reads the icon, label and divider setting from XML attributes.
 * Callers then use showBalance to reveal the balance and changeSelected to swap the radio image
 * between selected and normal.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PayMethordItem
 * Function：支付方式
 */
public class PayMethordItem extends LinearLayoutCompat {
    AppCompatImageView ivPayIcon;
    AppCompatTextView tvPayMethod;
    AppCompatTextView tvBalance;
    AppCompatImageView ivRadio;
    View viewLine;

    public PayMethordItem(Context context) {
        this(context, null);
    }

    public PayMethordItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethordItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_layout, this);
        ivPayIcon = view.findViewById(R.id.iv_pay_icon);
        tvPayMethod = view.findViewById(R.id.tv_pay_method);
        tvBalance = view.findViewById(R.id.tv_balance);
        ivRadio = view.findViewById(R.id.iv_radio);
        viewLine = view.findViewById(R.id.view_line);

        // Attributes are read by index 0, 1 and 2, so that order must match the attribute order in
        // the PayMethordItem styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PayMethordItem);
        try {
            boolean isHideLine = array.getBoolean(0, false);
            // Without an icon attribute, the row falls back to ic_ali_pay.
            int payIcon = array.getResourceId(1, R.drawable.ic_ali_pay);
            String payMethod = array.getString(2);
            // The divider is hidden only when the attribute is true; by default it stays visible.
            if (isHideLine) viewLine.setVisibility(GONE);
            ivPayIcon.setImageResource(payIcon);
            tvPayMethod.setText(payMethod);
        } catch (Exception e) {

        } finally {
            // Recycling in finally returns the TypedArray even when reading it fails.
            array.recycle();
        }
    }

    public void showBalance(String balance) {
        tvBalance.setVisibility(VISIBLE);
        tvBalance.setText(balance);
    }

    /**
     * selected must not be null, since the if unboxes the Boolean.
     */
    public void changeSelected(Boolean selected) {
        if (selected)
            ivRadio.setImageResource(R.drawable.ic_radio_selected);
        else
            ivRadio.setImageResource(R.drawable.ic_radio_mormal);
    }
}
