/*
 * Quantity stepper with a minus button, a number and a plus button, holding the count in a field
 * that starts at 1. The click handlers set in the constructor change the count, redraw the number
 * and then notify the optional listener. setCount changes the count without any callback.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.ModifiedCount
 * Function：数量+-
 */
public class ModifiedCount extends LinearLayoutCompat {
    /**
     * Never goes below 1, because the minus button stops there and setCount ignores smaller
     * values.
     */
    private int count = 1;
    private AppCompatTextView tvReduce;
    private AppCompatTextView tvNum;
    private AppCompatTextView tvAdd;
    private CountChangedListener countChangedListener;

    public ModifiedCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_modified_count, this);
        tvReduce = view.findViewById(R.id.tv_reduce);
        tvNum = view.findViewById(R.id.tv_num);
        tvAdd = view.findViewById(R.id.tv_add);
        tvReduce.setOnClickListener(view1 -> {
            // At 1, a minus click does nothing and fires no callback; from 2, it drops the count
            // to 1 and reports 1.
            if (count <= 1) return;
            count -= 1;
            tvNum.setText(String.valueOf(count));
            if (null != countChangedListener)
                countChangedListener.coutChanged(count);
        });
        tvAdd.setOnClickListener(view1 -> {
            count += 1;
            tvNum.setText(String.valueOf(count));
            if (null != countChangedListener)
                countChangedListener.coutChanged(count);
        });
    }

    public ModifiedCount(Context context) {
        this(context, null);
    }

    public ModifiedCount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setOnCountChangedListener(CountChangedListener countChangedListener) {
        this.countChangedListener = countChangedListener;
    }

    public int getCount() {
        return count;
    }

    /**
     * Values below 1 are ignored silently; for example, setCount(0) keeps the old count and its
     * text, and no listener is notified either way.
     */
    public void setCount(int count) {
        if (count >= 1) {
            this.count = count;
            tvNum.setText(String.valueOf(count));
        }
    }

    public interface CountChangedListener {
        void coutChanged(int count);
    }
}
