/*
 * Compound view made of a title, a text field and a live "typed/max" counter. All three
 * constructors inflate the same layout into this view and attach a text watcher that rewrites the
 * counter on each change. setTextMaxCount sets both the counter's limit and a length filter on the
 * field. It should be called before input starts; otherwise the counter shows "/0".
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.app.R;

public class AdvertseInfoView extends LinearLayout {

    private final String TAG = AdvertseInfoView.class.getSimpleName();
    private TextView titleTv;
    private TextView countTv;
    private EditText infoEt;
    private int maxCount;

    public AdvertseInfoView(Context context) {
        super(context);
        initView(context);
    }

    public AdvertseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdvertseInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's children become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.advertse_info_layout2,this, true);
        titleTv= findViewById(R.id.advertse_title);
        countTv= findViewById(R.id.word_count);
        infoEt= findViewById(R.id.info_et);
        infoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With maxCount 30, typing five characters shows "5/30".
                countTv.setText(s.length()+"/"+maxCount);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns this so setTitle and setTextMaxCount can be chained.
     */
    public AdvertseInfoView setTitle(String title){
        titleTv.setText(title);
        return this;
    }

    public AdvertseInfoView setTextMaxCount(int maxCount){
        this.maxCount=maxCount;
        countTv.setText("0/"+maxCount);
        // LengthFilter keeps input from exceeding maxCount characters, so the counter cannot pass
        // its limit.
        infoEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        return this;
    }

    /**
     * Returns the field's current text; an empty field gives an empty string.
     */
    public String getText(){
        return infoEt.getText().toString();
    }


}
