/*
 * EditText that, while empty, paints its own placeholder: a search icon followed by hint text,
 * either centered horizontally or at the left edge. Sizes and color come from XML attributes; the
 * icon is loaded on attach as a square of searchSize and released on detach, and onDraw paints the
 * placeholder over the normal EditText drawing.
 */
package com.selvatro.app.shoppingmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selvatro.app.R;

public class SearchEditView extends EditText {
    private float searchSize = 0;
    private boolean isCenter;
    private float textSize = 0;
    private int textColor = Color.BLACK;
    private String hitText;
    private Drawable mDrawable;
    private Paint paint;

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitResource(context, attrs);
        InitPaint();
    }

    private void InitResource(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchEditView);
        // Defaults convert dp to pixels with density plus 0.5 for rounding: at density 2 the icon
        // defaults to 36.5 px and the text to 28.5 px. Indices: 0 hint, 1 icon size, 2 centered, 3
        // color, 4 text size.
        float density = context.getResources().getDisplayMetrics().density;
        hitText = a.getString(0);
        if (hitText == null)
            hitText = "";
        isCenter = a.getBoolean(2, true);
        searchSize = a.getDimension(1, 18 * density + 0.5f);
        textColor = a.getColor(3, 0xff848484);
        textSize = a.getDimension(4, 14 * density + 0.5f);
        a.recycle();
    }

    private void InitPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawSearchIcon(canvas);
    }

    private void DrawSearchIcon(Canvas canvas) {
        // Once any text is entered the placeholder is no longer drawn.
        if (getText().toString().length() != 0)
            return;
        float textWidth = paint.measureText(hitText);
        float textHeight = getFontLeading(paint);
        // Centered example: width 300, icon 36.5, text width 100 and an 8 px gap give (300 - 36.5
        // - 100 - 8) / 2 = 77.75.
        float drawleft = isCenter ? (getWidth() - searchSize - textWidth - 8) / 2 : 0;
        float drawtop = (getHeight() - searchSize) / 2;
        canvas.save();
        // Adding the scroll offset keeps the placeholder in the visible area when the field
        // scrolls; save and restore undo this translation.
        canvas.translate(getScrollX() + drawleft, getScrollY() + drawtop);
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
        // The baseline centers the font box in the view height, lifts it by the font's bottom
        // metric, and subtracts drawtop to cancel the earlier translation.
        canvas.drawText(
                hitText,
                getScrollX() + searchSize + 8,
                getScrollY() + (getHeight() - (getHeight() - textHeight) / 2) - paint.getFontMetrics().bottom - drawtop,
                paint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDrawable == null) {
            // If loading fails, mDrawable stays null and only the hint text is drawn.
            try {
                mDrawable = getContext().getResources().getDrawable(R.drawable.leto_mgc_search);
                mDrawable.setBounds(0, 0, (int) searchSize, (int) searchSize);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mDrawable != null) {
            mDrawable.setCallback(null);
            // Nulling the reference makes the next attach load the drawable again.
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    public float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Returns the full font height from top to bottom, not only the ascent.
        return fm.bottom - fm.top;
    }

}
