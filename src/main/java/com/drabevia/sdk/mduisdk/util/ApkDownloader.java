package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到 公共下载目录/external_files/apkName.apk，下载完成后打开安装界面。
 * 进度（0-100）以 Message.what 发给 setHandler 设置的 Handler
 */
public final class ApkDownloader {
    private static ApkDownloader instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler progressHandler;

    private ApkDownloader(Context context) {
        this.context = context;
    }

    public static synchronized ApkDownloader getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApkDownloader(context.getApplicationContext());
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.progressHandler = handler;
    }

    /** 目标应用已安装时直接打开，不再下载 */
    public void download(final String url, String apkName, String packageName) {
        if (AppUtil.isAppInstalled(context, packageName)) {
            AppUtil.launchApp(context, packageName);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context, "下载地址为空");
            return;
        }
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "external_files");
        final File target = new File(dir, (TextUtils.isEmpty(apkName) ? String.valueOf(url.hashCode()) : apkName) + ".apk");
        final Handler handler = progressHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    dir.mkdirs();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    long total = conn.getContentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (handler != null && percent != last) {
                                handler.sendEmptyMessage(percent);
                                last = percent;
                            }
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.installApk(context, target.getAbsolutePath());
                        }
                    });
                } catch (Exception e) {
                    target.delete();
                    LogUtil.error("ApkDownloader", "download " + url + " failed: " + e.getMessage());
                    ToastUtils.show(context, "下载失败，请重试");
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
