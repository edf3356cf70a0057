package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.customview.CommonDialog;

/**
 * 应用体验任务的说明：奖励、要求的体验时长和步骤；确认后打开或下载应用
 */
public class AppDownloadDialog extends CommonDialog {
    private final Activity activity;

    public AppDownloadDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void show(final AdInfo.AdItem item, final boolean isSign) {
        StringBuilder msg = new StringBuilder();
        if (!TextUtils.isEmpty(item.getDescription())) msg.append(item.getDescription()).append('\n');
        msg.append(isSign ? "签到任务，" : "").append("体验").append(item.getDuration(isSign)).append("秒可得")
                .append(item.getPrice()).append(item.getExdw());
        if (!TextUtils.isEmpty(item.getActivities())) msg.append('\n').append(item.getActivities());
        String confirm = TextUtils.isEmpty(item.getButtonName()) ? "立即下载" : item.getButtonName();
        setup(item.getName(), msg, confirm, "取消", new DialogListener() {
            @Override
            public void onConfirm() {
                AdManager.getInstance(activity).openOrDownLoadApps(activity, item, isSign ? 1 : 0);
            }

            @Override
            public void onCancel() {
                // 对话框已关闭，任务保持未开始
            }
        });
        show();
    }
}
