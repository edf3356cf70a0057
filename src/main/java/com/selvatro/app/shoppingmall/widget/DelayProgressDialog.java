/*
 * Defers showing an AtProgressDialog by posting messages to a Handler bound to the thread that
 * creates this object, so a short task can finish before the spinner ever appears. A show request
 * waits its delay in the queue; dismissDialog drops any show still pending and posts an immediate
 * dismiss.
 */
package com.selvatro.app.shoppingmall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class DelayProgressDialog {
    public final int SHOW_DIALOG = 1;
    public final int DISMISS_DIALOG = 2;
    private Context context;
    private AtProgressDialog progressDialog;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    String msgStr = null;
                    if (msg.obj != null) {
                        msgStr = (String) msg.obj;
                    }
                    // A null message is passed through as null and becomes the dialog text.
                    progressDialog.showDialog(msgStr);
                    break;
                case DISMISS_DIALOG:
                    progressDialog.dismissDialog();
                    break;
            }
        }
    };

    public DelayProgressDialog(Context context) {
        progressDialog = new AtProgressDialog(context);
    }

    public void showDialog() {
        showDialog(null, 0);
    }

    public void showDialog(long delet) {
        showDialog(null, delet);
    }

    public void showDialog(String message, long delet) {
        Message msg = Message.obtain();
        msg.what = SHOW_DIALOG;
        msg.obj = message;
        mHandler.sendMessageDelayed(msg, delet);
    }

    public void dismissDialog() {
        mHandler.removeMessages(SHOW_DIALOG);
        mHandler.sendEmptyMessage(DISMISS_DIALOG);
    }

    /**
     * Cancels only pending shows; a dialog already on screen stays up.
     */
    public void destry() {
        mHandler.removeMessages(SHOW_DIALOG);
    }

}
