/*
 * Gives page JavaScript ways to check whether a package is installed, launch another app by
 * package, class or URI, and download and then install an APK. downloadApk checks storage
 * permission and confines the file name to the download directory. It then opens a LoadingDialog
 * on the main thread and starts an ApkDownloadTask, which reports back through DownloadListener2.
 * The loadingDialog field links the download start to those callbacks: progress drives it, and
 * success or failure dismisses it and reports to the page through executeCallBack.
 */
package com.zj.zjsdk.js;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zj.zjsdk.core.DownloadPaths;
import com.zj.zjsdk.core.download.ApkDownloadTask;
import com.zj.zjsdk.core.download.ApkInstaller;

import java.io.File;
import java.io.IOException;

public class ZjJSAppSdk extends JsBridgeBase implements ApkDownloadTask.DownloadListener2 {
    private LoadingDialog loadingDialog;

    public ZjJSAppSdk() {
        callbackName = "zjJSAppSdkCallBack";
    }

    @JavascriptInterface
    public boolean hasInstallApk(String packageName) {
        return isAppInstalled(packageName);
    }

    @JavascriptInterface
    public void downloadApk(String fileName, String downloadUrl) {
        boolean canDownload = true;
        // On Android 6.0 and later, if the permission is not yet granted, it is requested and this
        // call returns without downloading, so the page must call again once the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                canDownload = false;
            }
        }
        if(canDownload) {
            String storagePath = DownloadPaths.getDownloadDir(context);
            // A name that resolves outside storagePath, such as ../x.apk, ends the call with no
            // callback to the page.
            if (!isInsideDir(storagePath, fileName)) {
                return;
            }
            final ApkDownloadTask task = new ApkDownloadTask(this, downloadUrl, fileName, storagePath);
            // H5 在桥线程调用，对话框和下载任务放到主线程启动
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Assigned before execute so that progress and result callbacks find a dialog
                    // to update.
                    loadingDialog = new LoadingDialog(context);
                    task.execute();
                }
            });
        }
    }

    @JavascriptInterface
    public void wakeAppByPkgName(String packageName, String className) {
        boolean installed = isAppInstalled(packageName);
        if (installed) {
            // An empty class name uses the package's launcher intent; a package without one yields
            // null, and nothing starts.
            if (className == null || className.equals("")) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    context.startActivity(intent);
                }
            } else {
                // With a class name, that exact component is started through ACTION_MAIN.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(packageName,className));
                intent.putExtra("","");
                context.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void wakeAppBySchema(String appSchema) {
        if (appSchema != null && !appSchema.equals("")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(appSchema));
            // NEW_TASK lets the start succeed even when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void downloadProgress(int percent) {
        // The percent from the task sets both the bar and the text label.
        loadingDialog.setProgress(percent);
        loadingDialog.setProgressText(percent);
    }

    @Override
    public void downloadSucceed(String downLoadPath) {
        loadingDialog.dismiss();
        // A null path skips installation, but the page is still told the download succeeded.
        if(downLoadPath != null) {
            ApkInstaller.install(context, downLoadPath);
        }
        executeCallBack("apkDownloadSucceed", "");
    }

    @Override
    public void downloadFailure(String downLoadPath) {
        loadingDialog.dismiss();
        executeCallBack("apkDownloadFailure", "");
    }

    /**
     * Example: dir /data/d with ../x.apk canonicalizes to /data/x.apk, which lacks the /data/d/
     * prefix, so the result is false, while a.apk gives /data/d/a.apk and true. Adding the
     * separator keeps /data/dd from matching /data/d. A null or empty name returns true, and an
     * IOException during canonicalization returns false.
     */
    private static boolean isInsideDir(String dir, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return true;
        }
        try {
            File base = new File(dir == null ? "" : dir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An unknown package throws NameNotFoundException, which leaves packageInfo null and gives
     * false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }


}
