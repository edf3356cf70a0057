/*
 * Wraps RxPermissions to request a group of Android runtime permissions for one activity and to
 * report one combined result through PermissionCallback. requestGroupPermission subscribes to the
 * library's combined request. A grant calls onSucessed, and a denial that can still be asked again
 * calls onFailed. A permanent denial calls onEverReject and, when tip text is given, also shows a
 * dialog that leads to the permission settings page. The subscription is kept in a field so that
 * dispose can cancel it. checkPermission reads the current grant state without prompting the user.
 */
package com.selvatro.app.framework_util.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.StringUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 需要先在AndroidManifest.xml中添加下列权限:
 * 定位权限:
 * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION"/>
 * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION"/>
 * 联系人权限:
 * <uses-permission android:name="android.permission.READ_CONTACTS"/>
 * 打电话权限:
 * <uses-permission android:name="android.permission.CALL_PHONE"/>
 * 相机权限:
 * <uses-permission android:name="android.permission.CAMERA" />
 * 文件读写权限:
 * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"/>
 * <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE"/>
 * 手机号码,IMEI,IMS权限
 * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
 */
public class AutoPermissionUtils {
    //权限集USES
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    //权限集TIPS
    public static final String LOCATIONTIPS = "定位权限被关闭,请开启权限后重试";
    public static final String CONTACTSTIPS = "联系人权限被关闭，请开启权限后重试";
    public static final String CALL_PHONETIPS = "打电话权限被关闭,请开启权限后重试";
    public static final String CAMERATIPS = "相机权限-文件读写权限被关闭,请开启权限后重试";
    public static final String EXTERNAL_STORAGE_TIPS = "文件读写权限被关闭,请开启权限后重试";
    public static final String READ_PHONE_STATE_TIPS = "手机号码,IMEI,IMS权限被关闭,请开启权限后重试";

    /**
     * The activity used for the request, the settings dialog and the permission checks.
     * requestGroupPermission casts it to FragmentActivity, so any other kind of activity makes
     * that call fail with a ClassCastException.
     */
    private Activity activity;
    /**
     * Holds the subscription of the most recent request only. Each new request overwrites it, so
     * dispose cancels only that latest one.
     */
    private Disposable subscribe;

    public AutoPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * For each result the request emits, exactly one of these three methods is called. A null
     * callback is ignored.
     */
    public interface PermissionCallback {
        void onSucessed();

        void onFailed();

        void onEverReject();

    }

    public void requestGroupPermission(PermissionCallback callback, String permissionTips, String... permission) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // requestEachCombined merges all the requested permissions into one Permission. It
                // is granted only when every permission is granted, and its rationale flag is set
                // when any denied permission can still be asked for.
                subscribe = new RxPermissions((FragmentActivity) activity)
                        .requestEachCombined(permission).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    if (callback != null) {
                                        callback.onSucessed();
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    if (callback != null) {
                                        callback.onEverReject();
                                    }
                                    // The settings dialog appears only when StringUtil.isNotEmpty
                                    // accepts the tip text. Otherwise onEverReject is the only
                                    // reaction.
                                    if (StringUtil.isNotEmpty(permissionTips)) {
                                        goSettings(permissionTips);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Does nothing when no request has been made yet or the subscription is already disposed.
     */
    public void dispose() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * 弹框提示
     */
    private void goSettings(String name) {
        // Shows the tip text in a dialog. The positive button dismisses it and opens the
        // permission page through PermissionPageUtils; the negative button only dismisses it.
        new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher)
                .setMessage(name)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new PermissionPageUtils(activity).jumpPermissionPage();
                    }
                }).setNegativeButton("暂不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 跳转权限配置页
     */
    public void jumpPermissionPage() {
        new PermissionPageUtils(activity).jumpPermissionPage();
    }


    /**
     * 检查权限开关
     *
     * @param permissions
     * @return true:开启 false:未开启
     */
    public boolean checkPermission(String... permissions) {
        // Returns false at the first permission that is not granted. It returns true when every
        // permission is granted, and also when none is passed. For example, passing CAMERA and
        // WRITE_EXTERNAL_STORAGE with only the camera granted gives false.
        boolean isOpen = true;
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(activity, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }

        return isOpen;

    }
}
