/*
 * Compound view that shows the add-address row. Its constructors chain to the three-argument one,
 * which inflates the row layout straight into this LinearLayoutCompat; the view holds no state or
 * behaviour of its own.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.AddShoppingAddress
 * Function：添加地址
 */
public class AddShoppingAddress extends LinearLayoutCompat {
    public AddShoppingAddress(Context context) {
        this(context,null);
    }

    public AddShoppingAddress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddShoppingAddress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children here, so no addView
        // call follows.
        LayoutInflater.from(context).inflate(R.layout.layout_add_shopping_address,this);
    }
}
