/*
 * Header bar with a back icon and a title, inflated from a layout into this ConstraintLayout. The
 * constructor reads one color and a title from XML attributes and applies the color to both icon
 * and title. Callers then wire the back icon either to finish an activity through backFinish or to
 * their own listener through setOnBackListener; since a view holds a single click listener,
 * whichever is called last wins.
 */
package com.selvatro.app.shoppingmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

public class CommonHeader extends ConstraintLayout {

    AppCompatImageView ivBack;
    AppCompatTextView tvTitle;

    public CommonHeader(@NonNull Context context) {
        this(context, null);
    }

    public CommonHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header, this);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        // Index 0 is the shared color, defaulting to the black color resource; index 1 is the
        // title, null when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHeader);
        try {
            @ColorInt int color = typedArray.getColor(0, ContextCompat.getColor(context, R.color.black));
            String title = typedArray.getString(1);
            // Any failure here, such as the back image having no drawable, is skipped silently so
            // the header still inflates; recycle runs in every case.
            ivBack.getDrawable().setTint(color);
            tvTitle.setTextColor(color);
            tvTitle.setText(title);
        } catch (Exception e) {
        } finally {
            typedArray.recycle();
        }
    }

    public void backFinish(final BaseSupportActivity activity) {
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }
}
