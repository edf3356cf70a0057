package com.selvatro.app.framework_util.app_jump;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.selvatro.app.bean.AppJumpBean;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.core.service.recv.ScreenReceiver;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;

import java.util.Map;

/**
 * 按 AppJumpBean 的 json 命令打开其他应用：{appName(包名), className, propertys{...}, isNeedUnlockScreen}
 * 需要解锁且当前锁屏时，先记下命令并请求解锁，解锁后（ScreenReceiver -> EmptyActivity）再跳转
 */
public class AppJumpUtils {
    private static final String TAG = "AppJumpUtils";

    public static void jumpToOtherApp(Context context, String cmd) {
        AppJumpBean bean = new AppJumpBean(cmd);
        MyLog.i(TAG, "jumpToOtherApp, appName = " + bean.appName + "; className = " + bean.className);
        if (StringUtil.isEmpty(bean.appName)) {
            return;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (bean.isNeedUnlockScreen && km != null && km.isKeyguardLocked()) {
            ScreenReceiver.jumpToOtherApp_intentCmd = cmd;
            if (AdvertCoreManager.mVendorWidget != null) {
                AdvertCoreManager.mVendorWidget.showScreenLockPIN();
            }
            return;
        }
        Intent intent;
        if (StringUtil.isNotEmpty(bean.className)) {
            intent = new Intent();
            intent.setClassName(bean.appName, bean.className);
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(bean.appName);
        }
        if (intent == null) {
            ToastUtil.show("应用未安装");
            return;
        }
        for (Map.Entry<String, String> entry : bean.propertys.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MyLog.e(TAG, "jumpToOtherApp, start error " + e);
            ToastUtil.show("应用未安装");
        }
    }
}
