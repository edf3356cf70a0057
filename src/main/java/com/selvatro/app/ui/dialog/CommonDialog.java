/*
 * A modal dialog with a title, a message, confirm and cancel buttons and an optional progress bar,
 * filled from an stParameter. The constructor only stores the parameter and listener. onCreate
 * inflates the layout and calls updateView, which looks up the views and applies the values, so
 * setProgress and setConfirmTxt work only after that. Button clicks go to the OnButtonListener,
 * and the dialog never dismisses itself.
 */
package com.selvatro.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.StringUtil;

/**
 * @des:通用对话框
 */

public class CommonDialog extends Dialog {
    private TextView tvTitle, tvMessage;
    private Button btnConfirm, btnCancel;
    private ProgressBar proBar;
    private stParameter mParameter;
    private OnButtonListener mOnButtonListener;

    /**
     * A string that fails StringUtil.isNotEmpty keeps the layout's own text. proBarVal below zero
     * hides the bar (the default -1 does); zero or more shows it at that value.
     */
    public static class stParameter {
        public String confirmText;
        public String cancelText;
        public String title;
        public String message;
        public int proBarVal = -1;
    }

    public CommonDialog(Context context, stParameter parameter, OnButtonListener onButtonListener) {
        super(context, R.style.MyUsualDialog);
        mParameter = parameter;
        mOnButtonListener = onButtonListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        updateView(mParameter, mOnButtonListener);
        getWindow().setWindowAnimations(R.style.MyUsualDialog);
    }

    /**
     * Can be called again to apply new values and a new listener. Views are looked up each time,
     * and text skipped as empty keeps its previous value instead of being cleared. mParameter
     * itself is not replaced.
     */
    public void updateView(stParameter value, OnButtonListener onButtonListener) {
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        proBar = findViewById(R.id.proBar);
        if (StringUtil.isNotEmpty(value.title)) {
            tvTitle.setText(value.title);
        }
        if (StringUtil.isNotEmpty(value.message)) {
            tvMessage.setText(value.message);
        }
        if (StringUtil.isNotEmpty(value.confirmText)) {
            btnConfirm.setText(value.confirmText);
        }
        if (StringUtil.isNotEmpty(value.cancelText)) {
            btnCancel.setText(value.cancelText);
        }
        // For example, proBarVal -1 makes the bar GONE, while 40 shows it filled to 40.
        if (value.proBarVal < 0) {
            proBar.setVisibility(View.GONE);
        } else {
            proBar.setVisibility(View.VISIBLE);
            proBar.setProgress(value.proBarVal);
        }
        // With a null listener, clicks do nothing and the dialog stays open.
        btnConfirm.setOnClickListener(v -> {
            if (onButtonListener != null) onButtonListener.onConfirmClickListener(v);
        });
        btnCancel.setOnClickListener(v -> {
            if (onButtonListener != null) onButtonListener.onCancelClickListener(v);
        });
    }

    /**
     * proBar is null until onCreate has run updateView, so an earlier call throws
     * NullPointerException.
     */
    public void setProgress(int Progress) {
        proBar.setProgress(Progress);
    }

    public void setConfirmTxt(String text) {
        btnConfirm.setText(text);
    }

    public interface OnButtonListener {
        void onConfirmClickListener(View v);

        void onCancelClickListener(View v);
    }

}
