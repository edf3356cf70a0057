/*
 * Asks the server for version info and, if a newer build exists, downloads its package into the
 * app's update directory, reporting each stage to an OnAppUpdateToolListener; installing is a
 * separate call to doInstallApk. checkAndDownloadAndInstall posts an empty parameter map to the
 * version endpoint, parses the reply into GetVersionBean and then, on the UI thread, either
 * reports no update or reports one and starts downloadApk. Download progress, success and failure
 * are posted to the UI thread before they reach the listener. The class holds no fields, so
 * nothing is kept between calls.
 */
package com.selvatro.app.ui.app_update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.selvatro.app.bean.GetVersionBean;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.http.DownloadUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;

import java.io.File;
import java.util.HashMap;

/**
 * des:检查链接下载更新并还有安装
 */

public class AppUpdateTool {
    /**
     * Returns at once and delivers results only through the listener. isInstallSilent decides only
     * whether onSilentInstallPackage is also called after a successful download; this method never
     * installs anything itself.
     */
    public void checkAndDownloadAndInstall(Context context, boolean isInstallSilent, OnAppUpdateToolListener listener) {
        YouweiHttpService youweiHttpService = new YouweiHttpService(context, null);
        //获取新版本信息
        HashMap<String, Object> params = new HashMap<>();
        // Each listener call made from these callbacks is wrapped in HandlerUtils.runOnUiThread,
        // so the listener can touch views directly.
        youweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, HttpConfig.yw_getVersion, params, false, null, new HttpReqCallback() {
            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
                // A request failure reports only isHaveNewApkNetError and starts no download.
                if (listener != null)
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.isHaveNewApkNetError();
                        }
                    });
            }

            @Override
            public void onResponse(String response) {
                // Parsing runs on the callback's thread. Only the decision and the listener calls
                // move to the UI thread.
                GetVersionBean getVersionBean = new GetVersionBean(response);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both a successful reply and hasNewVersion are required. A failed reply
                        // with the flag set still goes to the else branch and reports false with
                        // that bean.
                        if (getVersionBean.isSucessed() && getVersionBean.hasNewVersion) {
                            if (listener != null)
                                listener.isHaveNewApk(true, getVersionBean);
                            downloadApk(context, getVersionBean.url, new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    if (listener != null) {
                                        HandlerUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onDownloadSuccess(file);
                                            }
                                        });
                                    }
                                    // Unlike onDownloadSuccess, this call is not posted to the UI
                                    // thread. It runs on whichever thread delivers the download
                                    // callback and receives the file's absolute path.
                                    if (isInstallSilent && listener != null)
                                        listener.onSilentInstallPackage(file.getAbsolutePath());
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    if (listener != null) {
                                        HandlerUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onDownloading(progress);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    // The trace is printed even when no listener is set.
                                    e.printStackTrace();
                                    if (listener != null) {
                                        HandlerUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onDownloadFailed(e);
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            if (listener != null)
                                listener.isHaveNewApk(false, getVersionBean);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载apk的到固定目录下
     *
     * @param url
     */
    private void downloadApk(Context context, String url, DownloadUtil.OnDownloadListener listener) {
        // The file name comes from the URL, so checking the same URL again writes to the same path
        // in the update directory.
        DownloadUtil.get().download(url, AppDirConfig.appUpdateDir(context), AppDirConfig.getFileNameFromUrl(url), listener);
    }

    /**
     * 执行安装
     *
     * @param file
     */
    public void doInstallApk(Context context, File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // This flag is needed because the context may not be an Activity, and starting an activity
        // from another context requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared by the app, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, "com.selvatro.app.MyFileProvider", file);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    public void cancel() {
    }

    /**
     * One check ends in one of three ways: isHaveNewApkNetError; isHaveNewApk(false); or
     * isHaveNewApk(true), then onDownloading updates, then onDownloadSuccess (plus
     * onSilentInstallPackage when silent) or onDownloadFailed.
     */
    public interface OnAppUpdateToolListener {

        void isHaveNewApkNetError();

        void onSilentInstallPackage(String filePath);

        void isHaveNewApk(boolean isHaveNewApk, GetVersionBean getVersionBean);

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

}
