// MagicIndicator stand-in: a line under the current title (title width, or its text width in MODE_WRAP_CONTENT) that
// slides and blends colour with the pager scroll
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE, mPosition;
    private float mOffset;
    private List<Integer> mColors;
    private List<View> mTitles;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mOffset == 0) {
            mPosition = position;
            invalidate();
        }
    }

    private float[] bounds(int i) {
        View v = mTitles.get(i);
        float l = v.getLeft(), r = v.getRight();
        if (mMode == MODE_WRAP_CONTENT && v instanceof TextView) {
            TextView t = (TextView) v;
            float half = t.getPaint().measureText(t.getText().toString()) / 2, cx = (l + r) / 2;
            l = cx - half;
            r = cx + half;
        }
        return new float[]{l, r};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mTitles.isEmpty()) return;
        int p = Math.max(0, Math.min(mPosition, mTitles.size() - 1)), q = Math.min(p + 1, mTitles.size() - 1);
        float[] a = bounds(p), b = bounds(q);
        if (mColors != null && !mColors.isEmpty()) {
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(mOffset, mColors.get(p % mColors.size()), mColors.get(q % mColors.size())));
        }
        canvas.drawRect(a[0] + (b[0] - a[0]) * mOffset, getHeight() - mLineHeight, a[1] + (b[1] - a[1]) * mOffset, getHeight(), mPaint);
    }
}
