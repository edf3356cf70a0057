/*
 * Read-only labelled row with a title, a content text with hint and an optional trailing icon,
 * inflated from a layout and set from XML attributes read by index. Content can be replaced at
 * runtime with setContent, and both getters return trimmed text.
 */
package com.selvatro.app.shoppingmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;

public class HorizontalTextView extends LinearLayoutCompat {

    AppCompatTextView tvTitle;
    AppCompatTextView tvContent;
    AppCompatImageView ivEndIcon;

    public HorizontalTextView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_text_layout, this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivEndIcon = view.findViewById(R.id.iv_end_icon);
        // Attribute indices: 3 title, 0 content, 2 hint, 1 end icon resource, with -1 when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTextView);
        try {
            String title = typedArray.getString(3);
            String content = typedArray.getString(0);
            String contentHint = typedArray.getString(2);
            int end_icon = typedArray.getResourceId(1, -1);
            tvTitle.setText(title);
            tvContent.setText(content);
            tvContent.setHint(contentHint);
            // The icon is shown only when a resource was supplied; otherwise it is GONE so the row
            // reserves no space for it.
            if (end_icon != -1) {
                ivEndIcon.setVisibility(VISIBLE);
                ivEndIcon.setImageResource(end_icon);
            } else {
                ivEndIcon.setVisibility(GONE);
            }
        } catch (Exception ex) {
            // Errors are printed and swallowed; recycle runs either way.
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }

    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public String getContent() {
        // When the content is empty only the hint is visible, and this returns an empty string,
        // not the hint.
        return tvContent.getText().toString().trim();
    }

    public String getTitle() {
        return tvTitle.getText().toString().trim();
    }
}
