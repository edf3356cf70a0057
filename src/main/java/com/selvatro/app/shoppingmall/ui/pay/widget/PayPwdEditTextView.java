package com.selvatro.app.shoppingmall.ui.pay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.selvatro.app.R;

import java.util.ArrayList;

/**
 * Shows a pay password as six boxes that display "*" for each entered digit, while the real digits
 * are kept in realValue. Callers change the value only through appendPwd and removeLastChar, and
 * both notify the optional listener after a change. getText hands back the stored digits.
 */
public class PayPwdEditTextView extends LinearLayoutCompat {
    private ArrayList<AppCompatTextView> textViews;
    //密码长度
    private int pwdLength = 6;
    //实际存储的值
    private StringBuilder realValue = new StringBuilder();
    /**
     * Null until setPayPwdListtener is called; both edit paths check before calling it.
     */
    private PayPwdListener payPwdListener;

    public PayPwdEditTextView(@NonNull Context context) {
        this(context, null);
    }

    public PayPwdEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PayPwdEditTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One params object is shared by all six boxes: the width is 42 dp converted to pixels,
        // while the start margin of 10 is in raw pixels.
        LinearLayoutCompat.LayoutParams tvLp = new LayoutParams(ConvertUtils.dp2px(42), LayoutParams.MATCH_PARENT);
        tvLp.gravity = Gravity.CENTER;
        tvLp.setMarginStart(10);

        textViews = new ArrayList<>(pwdLength);
        // Creates exactly pwdLength boxes, so index i in textViews is the box for the i-th digit.
        for (int i = 0; i < pwdLength; i++) {

            AppCompatTextView textView = new AppCompatTextView(context);
            textView.setLayoutParams(tvLp);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.tv_pwd_bg);
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            addView(textView, tvLp);
            textViews.add(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void appendPwd(String value) {
        // Input is ignored once the length cap is reached, so a seventh tap does nothing and sends
        // no notification.
        if (realValue.length() < pwdLength) {
            realValue.append(value);
            updateUi();
        }
    }

    public void removeLastChar() {
        // With an empty value this is a no-op and the listener is not called.
        if (realValue.length() >= 1) {
            realValue.deleteCharAt(realValue.length() - 1);
            // After the delete, the length equals the index of the freed box: with 3 digits,
            // deleting leaves length 2 and clears textViews[2].
            textViews.get(realValue.length()).setText("");
            if (payPwdListener != null) {
                payPwdListener.textChanged();
            }
        }
    }

    /**
     * Writes stars only into filled boxes 0 to length-1 and never clears any, which is why
     * removeLastChar clears its own box.
     */
    private void updateUi() {
        for (int i = 0; i < realValue.length(); i++) {
            textViews.get(i).setText("*");
        }
        if (payPwdListener != null) {
            payPwdListener.textChanged();
        }
    }

    public String getText() {
        return realValue.toString().trim();
    }

    public void setPayPwdListtener(PayPwdListener listener) {
        this.payPwdListener = listener;
    }

    public interface PayPwdListener {
        void textChanged();
    }
}
