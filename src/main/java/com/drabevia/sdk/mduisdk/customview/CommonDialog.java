package com.drabevia.sdk.mduisdk.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 任务墙的对话框：标题、内容、确认和取消按钮；按钮或返回键关闭对话框后回调
 */
public class CommonDialog extends AlertDialog {

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    protected CommonDialog(Context context) {
        super(context);
    }

    /** 设置内容，之后 show() 显示；cancel 为 null 时不显示取消按钮 */
    protected void setup(String title, CharSequence message, String confirm, String cancel, final DialogListener listener) {
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, confirm, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onConfirm();
            }
        });
        OnClickListener onCancel = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onCancel();
            }
        };
        if (cancel != null) {
            setButton(BUTTON_NEGATIVE, cancel, onCancel);
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onCancel();
            }
        });
    }
}
