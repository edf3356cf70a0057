/*
 * Labelled input row with a title, an editable field and an optional trailing icon, inflated from
 * a layout. The constructor configures all three from XML attributes read by index, and getTitle
 * and getContent return trimmed text for form code.
 */
package com.selvatro.app.shoppingmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;

public class HorizontalEditView extends LinearLayoutCompat {

    AppCompatTextView tvTitle;
    AppCompatEditText inputContent;
    AppCompatImageView ivEndIcon;

    public HorizontalEditView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_edit_layout, this);
        tvTitle = view.findViewById(R.id.tv_title);
        inputContent = view.findViewById(R.id.input_content);
        ivEndIcon = view.findViewById(R.id.iv_end_icon);
        // Attribute indices: 6 title, 3 hint, 1 enabled (default true), 2 end icon resource
        // (default -1), 5 max length (default 10000), 4 input type (default -1).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalEditView);
        try {
            String title = typedArray.getString(6);
            String contentHint = typedArray.getString(3);
            boolean clickAble = typedArray.getBoolean(1, true);
            int end_icon = typedArray.getResourceId(2, -1);
            int maxLit = typedArray.getInt(5, 10000);
            int input_type= typedArray.getInt(4,-1);
            tvTitle.setText(title);
            inputContent.setHint(contentHint);
            inputContent.setEnabled(clickAble);
            // This filter array replaces any filters set by the layout; with a max length of 11,
            // typing stops after the eleventh character.
            inputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLit)});
            // Codes 0, 1 and 2 select phone, number and masked password input; -1 or any other
            // value keeps the layout's input type.
            switch (input_type){
                case 0:
                    inputContent.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 1:
                    inputContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2:
                    inputContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
            }
            // -1 is the default meaning no icon was given, so the icon is removed from layout
            // instead of leaving blank space.
            if (end_icon == -1) {
                ivEndIcon.setVisibility(GONE);
            } else {
                ivEndIcon.setImageResource(end_icon);
                ivEndIcon.setVisibility(VISIBLE);
            }
        } catch (Exception ex) {
            // A failure keeps whatever was configured so far; recycle still runs in finally.
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }

    }

    public String getTitle() {
        return tvTitle.getText().toString().trim();
    }

    public String getContent() {
        // Trimmed, so "  abc " returns "abc" and whitespace-only input returns an empty string.
        return inputContent.getText().toString().trim();
    }

    /**
     * 设置输入框的值
     * @param value
     */
    public void setContent(String value) {
        inputContent.setText(value);
    }
}
