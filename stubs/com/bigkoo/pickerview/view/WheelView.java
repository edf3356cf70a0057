// Android-PickerView stand-in: one wheel column (drag/fling/tap to move, snaps to an item, centre item highlighted between two divider lines)
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

class WheelView extends View {
    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final PickerOptions mOptions;
    private final String mLabel;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mItemHeight, mVisible;
    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private VelocityTracker mVelocity;
    private int mOffset, mSelected;
    private float mLastY, mDownY;
    private boolean mTouching;

    WheelView(Context context, PickerOptions options, String label) {
        super(context);
        mOptions = options;
        mLabel = label == null ? "" : label;
        mScroller = new OverScroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(options.textSizeContent * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mItemHeight = (int) ((fm.descent - fm.ascent) * options.lineSpacingMultiplier);
        mVisible = options.itemsVisibleCount | 1;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    void setItems(List<String> items, int selected) {
        mItems = items;
        mScroller.forceFinished(true);
        mSelected = Math.max(0, Math.min(selected, items.size() - 1));
        mOffset = mSelected * mItemHeight;
        invalidate();
    }

    int getCurrentItem() {
        return mSelected;
    }

    private int maxOffset() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * mVisible);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, cx = getWidth() / 2f;
        mPaint.setColor(mOptions.dividerColor);
        canvas.drawLine(0, cy - mItemHeight / 2f, getWidth(), cy - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, cy + mItemHeight / 2f, getWidth(), cy + mItemHeight / 2f, mPaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mItems.size(); i++) {
            float y = cy + i * mItemHeight - mOffset, d = Math.abs(y - cy);
            if (d > cy + mItemHeight) continue;
            boolean centre = d < mItemHeight / 2f;
            mPaint.setColor(centre ? mOptions.textColorCenter : mOptions.textColorOut);
            if (mOptions.isAlphaGradient) mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - d / cy)));
            String text = mItems.get(i) + (mOptions.isCenterLabel ? "" : mLabel);
            canvas.drawText(text, cx, y - (fm.ascent + fm.descent) / 2, mPaint);
            if (centre && mOptions.isCenterLabel && !mLabel.isEmpty()) {
                mPaint.setColor(mOptions.textColorCenter);
                canvas.drawText(mLabel, cx + (mPaint.measureText(text) + mPaint.measureText(mLabel)) / 2 + 4, y - (fm.ascent + fm.descent) / 2, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mTouching = true;
                mLastY = mDownY = e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + (int) (mLastY - e.getY())));
                mLastY = e.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (Math.abs(e.getY() - mDownY) < mItemHeight / 4f) {
                    // a tap moves the tapped item to the centre
                    int steps = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                    int target = Math.max(0, Math.min(maxOffset(), (Math.round(mOffset / (float) mItemHeight) + steps) * mItemHeight));
                    mScroller.startScroll(0, mOffset, 0, target - mOffset, 250);
                } else {
                    mVelocity.computeCurrentVelocity(1000);
                    mScroller.fling(0, mOffset, 0, (int) -mVelocity.getYVelocity(), 0, 0, 0, maxOffset());
                }
                mVelocity.recycle();
                mVelocity = null;
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (!mTouching && !mItems.isEmpty()) {
            int nearest = Math.max(0, Math.min(mItems.size() - 1, Math.round(mOffset / (float) mItemHeight)));
            if (mOffset != nearest * mItemHeight) {
                mScroller.startScroll(0, mOffset, 0, nearest * mItemHeight - mOffset, 200);
                postInvalidateOnAnimation();
            } else if (nearest != mSelected) {
                mSelected = nearest;
                if (mListener != null) mListener.onItemSelected(nearest);
            }
        }
    }
}
