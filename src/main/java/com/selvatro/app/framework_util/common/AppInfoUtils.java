package com.selvatro.app.framework_util.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.selvatro.app.application.YouweiApplication;

public class AppInfoUtils {

    public static boolean isPkgInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(YouweiApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
