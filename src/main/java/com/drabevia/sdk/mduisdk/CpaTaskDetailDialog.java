package com.drabevia.sdk.mduisdk;

import android.app.Activity;

/**
 * 任务详情：与下载对话框相同的说明和操作
 */
public class CpaTaskDetailDialog extends AppDownloadDialog {
    public CpaTaskDetailDialog(Activity activity) {
        super(activity);
    }
}
