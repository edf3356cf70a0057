// Android-PickerView stand-in: the picker frame (cancel/title/confirm bar over a row of wheels), shown at the bottom of the
// activity over a dimmed background, or in a Dialog when built with isDialog(true)
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout mWheels;
    private final ViewGroup mRootView, mContentContainer;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        android.content.Context c = options.context;
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(c);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.addView(button(options.textContentCancel, v -> dismiss()));
        TextView title = new TextView(c);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(options.textContentConfirm, v -> {
            returnData();
            dismiss();
        }));
        content.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp));
        mWheels = new LinearLayout(c);
        content.addView(mWheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentContainer = content;
        FrameLayout root = new FrameLayout(c);
        if (options.isDialog) {
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mDialog = new Dialog(c);
            mDialog.setCancelable(options.cancelable);
            mDialog.setContentView(root);
        } else {
            root.setBackgroundColor(0x60000000);
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        root.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        mRootView = root;
    }

    private TextView button(String text, View.OnClickListener l) {
        TextView b = new TextView(mPickerOptions.context);
        int p = (int) (16 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        b.setPadding(p, 0, p, 0);
        b.setText(text);
        b.setTextColor(0xFF057DFF);
        b.setTextSize(16);
        b.setOnClickListener(l);
        return b;
    }

    protected WheelView addWheel(String label) {
        WheelView wheel = new WheelView(mPickerOptions.context, mPickerOptions, label);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the current selection to the listener (confirm button). */
    protected abstract void returnData();

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRootView.getParent() == null) {
            ((ViewGroup) ((Activity) mPickerOptions.context).findViewById(android.R.id.content)).addView(mRootView);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /** The dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }
}
