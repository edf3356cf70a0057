/*
 * Pairs a count text with a title text. The title is read once at construction from the first
 * attribute of the VerticalCountView styleable. The count is replaced as a string by each setCount
 * call.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;

public class VerticalCountView extends LinearLayoutCompat {
    AppCompatTextView tvCount;
    AppCompatTextView tvTitle;

    public VerticalCountView(Context context) {
        this(context, null);
    }

    public VerticalCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vertical_count, this);
        tvCount = view.findViewById(R.id.tv_count);
        tvTitle = view.findViewById(R.id.tv_title);
        // When attrs is null, as when built through the one-argument constructor, no title is read
        // from XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalCountView);
        try {
            String title = typedArray.getString(0);
            tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // recycle runs in finally, so the TypedArray is returned to the pool even if reading
            // the title throws.
            typedArray.recycle();
        }
    }

    public void setCount(String count){
        tvCount.setText(count);
    }
}
