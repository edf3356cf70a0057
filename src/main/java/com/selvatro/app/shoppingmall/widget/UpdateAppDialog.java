/*
 * Shows a non-dismissible update prompt whose title and message come from the version bean, with a
 * progress bar that the caller advances by calling setProress.
 */
package com.selvatro.app.shoppingmall.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.bean.GetVersionBean;

/**
 * APP更新提示框
 */

public class UpdateAppDialog extends Dialog {

    GetVersionBean getVersionBean;
    TextView tv_title;
    TextView tv_message;
    ProgressBar proBar;

    public UpdateAppDialog(Context context, GetVersionBean getVersionBean) {
        super(context, R.style.MyUsualDialog);
        this.getVersionBean = getVersionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);

        // Neither the back key nor an outside tap closes it, so the owner must dismiss it in code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        proBar = (ProgressBar) findViewById(R.id.proBar);

        // With a null bean the title and message keep whatever text the layout defines.
        if (getVersionBean != null) {
            tv_title.setText(getVersionBean.title);
            tv_message.setText(getVersionBean.content);
        }
    }

    /**
     * proBar is assigned only in onCreate, so call this after the dialog has been shown.
     */
    public void setProress(int progress) {
        proBar.setProgress(progress);
    }

    public void onDownloadFailed() {

    }
}
