/*
 * Builds and immediately shows an AlertDialog around the load_dialog layout, keeping its progress
 * bar and text view so download code can push progress into them and cancel the dialog when
 * finished. The context is held weakly, so getContext returns null once that context is collected.
 * Construction inflates and shows views, so it is done on the main thread.
 */
package com.zj.zjsdk.js;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.core.download.ZzHorizontalProgressBar;

import java.lang.ref.WeakReference;

public final class LoadingDialog {
    protected WeakReference<Context> contextRef;
    ZzHorizontalProgressBar progressBar;
    TextView progressText;
    Dialog dialog = null;

    public LoadingDialog(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Inflated with a null parent; the view becomes the whole dialog body in the builder
        // below.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.load_dialog, null);
        this.progressBar = (ZzHorizontalProgressBar)view.findViewById(R.id.zj_dialog_pb);
        this.progressText = (TextView)view.findViewById(R.id.zj_load_tv);

        this.dialog = (new AlertDialog.Builder(this.getContext())).setView(view).create();
        this.dialog.show();
    }

    private Context getContext() {
        return this.contextRef != null ? this.contextRef.get() : null;
    }

    void setProgress(int progress) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(progress);
        }
    }

    void dismiss() {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

    void setProgressText(int progress) {
        if (this.progressText != null) {
            // The number passed in sits between the fixed label and the M/100M suffix, so 42 shows
            // as 下载进度：42M/100M.
            this.progressText.setText("下载进度："+progress+"M/100M");
        }
    }


    private void setMax(int max) {
        this.progressBar.setMax(max);
    }
}
