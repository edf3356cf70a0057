package com.drabevia.sdk.mduisdk.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtil {
    private static long lastClickTime;

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** @return 是否找到了启动页并打开 */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean openActivity(Context context, String packageName, String activityName) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.error("AppUtil", "openActivity " + packageName + "/" + activityName + ": " + e.getMessage());
            return false;
        }
    }

    public static void openUrlWithBrowser(Activity activity, String url) {
        openDeepLink(activity, url);
    }

    /** 用系统的 ACTION_VIEW 打开链接或 scheme，没有应用能处理时只记日志 */
    public static void openDeepLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error("AppUtil", "openDeepLink " + url + ": " + e.getMessage());
        }
    }

    /** 7.0起通过应用的 ${applicationId}.fileProvider 授权安装包 */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean hasFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** 系统有“使用情况访问权限”设置页 */
    public static boolean isUsageStatsSupported(Activity activity) {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).resolveActivity(activity.getPackageManager()) != null;
    }

    public static boolean hasUsageStatsPermission(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** 距上次调用不到1秒 */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    /** 文字中的第一个数字，如 "10金币" 得 "10"，没有数字得 "" */
    public static String extractNumber(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        return m.find() ? m.group() : "";
    }
}
