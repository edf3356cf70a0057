package com.zj.zjsdk.core.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把url下载到 dir/fileName（fileName为空时取url最后一段），过程中回报百分比进度
 */
public class ApkDownloadTask extends AsyncTask<Void, Integer, String> {

    public interface DownloadListener2 {
        void downloadProgress(int percent);

        void downloadSucceed(String path);

        void downloadFailure(String path);
    }

    private final DownloadListener2 listener;
    private final String url;
    private final File target;

    public ApkDownloadTask(DownloadListener2 listener, String url, String fileName, String dir) {
        this.listener = listener;
        this.url = url;
        String name = TextUtils.isEmpty(fileName) ? url.substring(url.lastIndexOf('/') + 1) : fileName;
        this.target = new File(dir, name);
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            long total = conn.getContentLength();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ApkDownloadTask", "download " + url + " failed: " + e.getMessage());
            target.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.downloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            listener.downloadSucceed(path);
        } else {
            listener.downloadFailure(target.getAbsolutePath());
        }
    }
}
