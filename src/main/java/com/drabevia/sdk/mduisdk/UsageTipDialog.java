package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.customview.CommonDialog;
import com.drabevia.sdk.mduisdk.util.AppUtil;

/**
 * 说明如何在设置页打开“使用情况访问权限”，应用体验任务靠它确认体验时长
 */
public class UsageTipDialog extends CommonDialog {

    public UsageTipDialog(Context context, DialogListener listener) {
        super(context);
        setup("开启使用情况访问权限", "请在列表中找到“" + AppUtil.getAppName(context) + "”，打开“允许访问使用记录”，完成后返回继续任务",
                "我知道了", "取消", listener);
    }
}
