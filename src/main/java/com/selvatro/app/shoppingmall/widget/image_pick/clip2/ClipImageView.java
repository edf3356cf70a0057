package com.selvatro.app.shoppingmall.widget.image_pick.clip2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 头像裁剪: the image can be dragged and pinch-zoomed under a centred square frame (80% of the
 * shorter side); getClipImage returns the part inside the frame.
 */
public class ClipImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final Paint mShadePaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mShadePaint.setColor(Color.argb(160, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mClipRect != null) {
            fitToClip();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * 0.8f;
        mClipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToClip();
    }

    //图片缩放到刚好盖住裁剪框并居中
    private void fitToClip() {
        Drawable d = getDrawable();
        if (d == null || mClipRect.isEmpty() || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float scale = Math.max(mClipRect.width() / dw, mClipRect.height() / dh);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mClipRect.centerX() - dw * scale / 2, mClipRect.centerY() - dh * scale / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, mClipRect.top, mShadePaint);
        canvas.drawRect(0, mClipRect.bottom, w, h, mShadePaint);
        canvas.drawRect(0, mClipRect.top, mClipRect.left, mClipRect.bottom, mShadePaint);
        canvas.drawRect(mClipRect.right, mClipRect.top, w, mClipRect.bottom, mShadePaint);
        canvas.drawRect(mClipRect, mBorderPaint);
    }

    /**
     * @return 裁剪框内的图片, 没有图片时为 null
     */
    public Bitmap getClipImage() {
        Drawable d = getDrawable();
        if (d == null || mClipRect.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) mClipRect.width(), (int) mClipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-mClipRect.left, -mClipRect.top);
        canvas.concat(mMatrix);
        d.draw(canvas);
        return bitmap;
    }
}
