package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.content.Context;

/**
 * 说明悬浮窗权限的用途，确认后去设置页（FloatTipWindow）；取消时关闭弹出它的 Activity
 */
public class FloatTipDialog extends CommonDialog {

    public FloatTipDialog(final Context context) {
        super(context);
        setup("开启悬浮窗权限", "开启后做任务时可以看到任务进度和剩余时间", "去开启", "取消", new DialogListener() {
            @Override
            public void onConfirm() {
                new FloatTipWindow(context).show();
            }

            @Override
            public void onCancel() {
                Activity owner = getOwnerActivity();
                if (owner == null && context instanceof Activity) owner = (Activity) context;
                if (owner != null) owner.finish();
            }
        });
    }
}
