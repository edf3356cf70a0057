/*
 * Wraps one ProgressDialog built for the given Context and shows it as a spinner with a message.
 * The constructor records the owner Activity when the Context is one, and both public show and
 * dismiss paths depend on that: showing is skipped while that Activity is finishing, and
 * dismissing needs the owner. Errors in creating, showing or dismissing are printed and swallowed.
 */
package com.selvatro.app.shoppingmall.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class AtProgressDialog {
    private ProgressDialog progDialog = null;
    private Context context = null;

    public AtProgressDialog(Context context) {
        this.context = context;
        // If construction throws, progDialog stays null; showDialog then fails inside its own try
        // and only prints the error.
        try {
            progDialog = new ProgressDialog(context);
            if (context instanceof Activity) {
                progDialog.setOwnerActivity(((Activity) context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        showDialog("正在加载，请稍后");
    }

    public void showDialog(String message) {
        try {
            // A non-Activity Context has no finishing state to check, so the dialog is shown
            // directly.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    l_showDialog(message);
                }
            } else {
                l_showDialog(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void l_showDialog(String message) {
        //设置对话框样式
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //不确定显示进度
        progDialog.setIndeterminate(false);
        // The back key cancels the dialog, but a touch outside it does not.
        progDialog.setCancelable(true);
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setCancelable(true);
        //设置对话框显示的内容
        progDialog.setMessage(message);
        //显示对话框
        progDialog.show();
    }

    public void dismissDialog() {
        try {
            // This dismisses only when an owner Activity was set in the constructor, even if
            // that Activity is finishing. Any exception is printed and swallowed.
            if (progDialog != null && progDialog.isShowing() && context != null) {
                Activity activity = progDialog.getOwnerActivity();
                if (activity != null) {
                    progDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShow() {
        return progDialog.isShowing();
    }

    public void setCancelable(boolean flag) {
        // The null check covers a constructor that failed to create the dialog.
        if (progDialog != null) {
            progDialog.setCancelable(flag);
        }
    }
}
