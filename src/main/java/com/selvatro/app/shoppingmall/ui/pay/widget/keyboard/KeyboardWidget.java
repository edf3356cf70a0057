/*
 * Builds a numeric keypad as a custom layout: it inflates a layout holding a RecyclerView, lays
 * twelve keys out in a three-column grid and forwards each tapped key to one listener. Keys are
 * KeyboardBean items drawn by KeyboardWidgetAdapter, and the widget registers itself as that
 * adapter's click listener, so a tap flows from the adapter to onItemClick to
 * KeyboardTouchedListener.touch. Setting the listener is optional, and taps made while none is set
 * are dropped.
 */
package com.selvatro.app.shoppingmall.ui.pay.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.pay.widget.keyboard.adapter.KeyboardWidgetAdapter;
import com.selvatro.app.shoppingmall.ui.pay.widget.keyboard.data.KeyboardBean;

import java.util.ArrayList;

public class KeyboardWidget extends LinearLayoutCompat implements OnItemClickListener {
    /**
     * Grid of keys, found by id in the layout inflated into this widget.
     */
    RecyclerView recy;

    private KeyboardTouchedListener keyboardTouchedListener;

    public KeyboardWidget(Context context) {
        this(context, null);
    }

    public KeyboardWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public KeyboardWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's children to this LinearLayoutCompat, so
        // viewRoot is this widget itself.
        View viewRoot = inflater.inflate(R.layout.layout_keyboard, this);
        recy = viewRoot.findViewById(R.id.recy);
        // Three columns turn the twelve keys into four rows: 1-3, 4-6, 7-9, then blank, 0 and
        // delete.
        recy.setLayoutManager(new GridLayoutManager(context, 3));
        ArrayList<KeyboardBean> initData = getInitData();
        KeyboardWidgetAdapter adapter = new KeyboardWidgetAdapter(initData);
        recy.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * List order is grid order, and onItemClick looks keys up by position, so reordering entries
     * moves keys on screen and changes what each cell reports.
     */
    private ArrayList<KeyboardBean> getInitData() {
        ArrayList<KeyboardBean> data = new ArrayList<>();
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "1"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "2"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "3"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "4"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "5"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "6"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "7"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "8"));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "9"));

        // Blank bottom-left cell with no number, which keeps 0 under 8.
        data.add(new KeyboardBean(KeyboardBean.SPACE));
        data.add(new KeyboardBean(KeyboardBean.NUMBER, "0"));
        data.add(new KeyboardBean(KeyboardBean.DELETE));
        return data;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapped cell's position indexes the adapter data: for example, position 10 gives the "0"
        // key and 11 the DELETE key. Taps on the blank SPACE cell are forwarded too, so listeners
        // must check the type.
        KeyboardBean keyboardBean = (KeyboardBean) adapter.getData().get(position);
        if (keyboardTouchedListener != null) {
            keyboardTouchedListener.touch(keyboardBean);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setKeyboardTouchedListener(KeyboardTouchedListener keyboardTouchedListener) {
        this.keyboardTouchedListener = keyboardTouchedListener;
    }

    /**
     * Receives the tapped key; getType tells a digit, delete or space apart, and getNumber holds
     * the digit text.
     */
    public interface KeyboardTouchedListener {
        void touch(KeyboardBean keyboardBean);
    }
}
