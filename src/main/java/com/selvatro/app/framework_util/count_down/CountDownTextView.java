/*
 * Text switcher that shows a value, such as a countdown digit, and animates each change as a
 * vertical flip. makeView builds the two TextViews that the switcher alternates between. On each
 * setText, a Rotate3dAnimation turns the incoming view about its X axis from -90 to 0 degrees,
 * while the outgoing view turns from 0 to 90 degrees. Each view is also shifted by up to half the
 * height of the view. Style settings are stored in fields and applied both to views that already
 * exist and to views made later.
 */
package com.selvatro.app.framework_util.count_down;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class CountDownTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;
    /**
     * Passed to TextView.setTextSize, so the value is in scaled pixels, not a pixel height.
     */
    private float mHeight = 10;

    private int mTextColor = 0;
    private int mTextBkgResId = 0;
    public int mAnimVal = -1;

    /**
     * Every view made by makeView. setTextSize restyles all of them.
     */
    List<TextView> allTv = new ArrayList<>();
    String mLastText = "";

    public CountDownTextView(Context context) {
        this(context, null);
    }

    /**
     * Works only after construction, because init creates both animations. The default duration is
     * 200 ms.
     */
    public void setDuration(int duration) {
        mInUp.setDuration(duration);
        mOutUp.setDuration(duration);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // setFactory makes the switcher call makeView for its two child views right away, so the
        // style fields must already hold their defaults at this point.
        setFactory(this);

        mInUp = createAnim(-90, 0, true, true);
        mOutUp = createAnim(0, 90, false, true);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    private Rotate3dAnimation createAnim(float start, float end, boolean turnIn, boolean turnUp) {
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, turnIn, turnUp);
        rotation.setDuration(200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());

        return rotation;
    }

    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER);
        doSetTextSize(t, mHeight, mTextColor, mTextBkgResId);
        t.setText("0");
        allTv.add(t);
        return t;
    }

    /**
     * Stores the style, then applies it again to the views already made. Views made later pick it
     * up in makeView.
     */
    public void setTextSize(float sizeHeight, int textColor, int mTextBkgResId) {
        mHeight = sizeHeight;
        this.mTextColor = textColor;
        this.mTextBkgResId = mTextBkgResId;
        for (int i = 0; i < allTv.size(); i++) {
            TextView t = allTv.get(i);
            doSetTextSize(t, mHeight, this.mTextColor, this.mTextBkgResId);
        }
    }

    /**
     * Uses the stored fields. A background id of 0 or less, or a color of 0, keeps the TextView's
     * default.
     */
    private void doSetTextSize(TextView t, float sizeHeight, int textColor, int mTextBkgResId) {
        t.setTextSize(mHeight);
        t.setMaxLines(1);
        if (this.mTextBkgResId > 0) {
            t.setBackgroundResource(this.mTextBkgResId);
        }
        if (this.mTextColor != 0) {
            t.setTextColor(this.mTextColor);
        }
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    @Override
    public void setCurrentText(CharSequence text) {
        super.setCurrentText(text);
    }

    @Override
    public void setText(CharSequence text) {
        // Repeating the last text returns early, so no flip runs when the value has not changed.
        // mLastText starts out empty, so a first call with an empty string is skipped as well.
        if (mLastText.equals(text)) {
            return;
        }
        super.setText(text);
        mLastText = (String) text;
    }

    private void setText2(CharSequence text) {
        setText(text);
    }

    public void previous2() {
    }

    /**
     * Puts the upward flip animations back in place if a different pair has been set.
     */
    public void next() {
        if (getInAnimation() != mInUp)
            setInAnimation(mInUp);
        if (getOutAnimation() != mOutUp)
            setOutAnimation(mOutUp);
    }

    /**
     * 这个类图片翻转
     */
    class Rotate3dAnimation extends Animation {
        private final float mFromDegrees;
        private final float mToDegrees;
        private float mCenterX;
        private float mCenterY;
        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;

        public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean turnIn, boolean turnUp) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Animation has no getHeight or getWidth, so these calls resolve to the enclosing
            // CountDownTextView. They use integer division, so a view 41 pixels high gives a
            // center of 20.
            mCenterY = getHeight() / 2;
            mCenterX = getWidth() / 2;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            // The angle is linear in the interpolated time. For the incoming animation at time
            // 0.5, the angle is -90 + 90 * 0.5 = -45 degrees.
            float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            final int derection = mTurnUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();

            camera.save();
            // The incoming view starts offset by half the height and reaches an offset of 0 at the
            // end. The outgoing view moves from 0 to half the height. With centerY 20 and time
            // 0.5, the offsets are -10 and 10.
            if (mTurnIn) {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);

            } else {
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime), 0.0f);

            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the origin to the center first and back afterwards makes the rotation pivot
            // on the view's center instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
