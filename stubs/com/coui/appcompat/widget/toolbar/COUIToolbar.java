// OPPO COUI stand-in: an androidx Toolbar that can centre its title (setIsTitleCenterStyle)
package com.coui.appcompat.widget.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class COUIToolbar extends Toolbar {
    private boolean mTitleCenter;

    public COUIToolbar(Context context) {
        super(context);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsTitleCenterStyle(boolean center) {
        mTitleCenter = center;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mTitleCenter) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), getTitle())) {
                child.offsetLeftAndRight((r - l - child.getWidth()) / 2 - child.getLeft());
            }
        }
    }
}
