package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.drabevia.sdk.mduisdk.util.AppUtil;
import com.drabevia.sdk.mduisdk.util.ToastUtils;

/**
 * 打开本应用的悬浮窗权限设置页，并在设置页上方提示要打开的开关；由 Activity 弹出时关闭该 Activity
 */
public class FloatTipWindow {
    private final Context context;

    public FloatTipWindow(Context context) {
        this.context = context;
    }

    public void show() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ToastUtils.showLong(context, "请找到“" + AppUtil.getAppName(context) + "”，打开“允许显示在其他应用上层”");
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
