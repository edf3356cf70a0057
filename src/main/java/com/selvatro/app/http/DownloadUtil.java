/*
 * Downloads a URL into a file with OkHttp, and merges repeated requests for the same URL into one
 * transfer. The first call for a URL creates a DownLoadInfo, stores it in downCallsMap and
 * enqueues the call. Later calls for that URL, made while the entry exists, only attach their
 * listener. The asynchronous callback streams the body to destFileDir/destFileName and fans
 * progress, success or failure out to every attached listener, then drops the map entry.
 * cancelDownload cancels the call, deletes the target file and removes the entry.
 */
package com.selvatro.app.http;

import com.selvatro.app.framework_util.common.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private OkHttpClient okHttpClient;
    /**
     * Active downloads keyed by URL. An entry lives from enqueue until the callback finishes or
     * cancelDownload removes it, and its presence makes a second download of the same URL join the
     * running one instead of starting a new one.
     */
    private HashMap<String, DownLoadInfo> downCallsMap = new HashMap<>();

    /**
     * 创建单例
     */
    private static DownloadUtil downloadUtil;

    /**
     * Creates the shared instance on first use and returns the same one afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * If building the client throws, okHttpClient stays null, and download then returns without
     * calling the listener.
     */
    public DownloadUtil() {
        try {
            createClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connect, write and read each get their own 30-second limit, and retryOnConnectionFailure
     * lets OkHttp retry when a connection fails.
     */
    private void createClient() throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        okHttpClient = builder.build();
    }


    /**
     * @param url             下载连接
     * @param destFileDir     下载的目录
     * @param destFileName    下载的文件名
     * @param listener        下载监听
     */
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        if (okHttpClient == null) return;
        Request request = null;
        try {
            // A malformed url makes the builder throw, and the method then returns without
            // notifying the listener.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final Call call = okHttpClient.newCall(request);
        MyLog.d("TAG", "download  destFileDir=" + destFileDir + " destFileName=" + destFileName);

        // When the URL is already downloading, only the listener is added. It receives that
        // download's progress and result, and the destFileDir and destFileName passed here are
        // ignored.
        DownLoadInfo downLoadInfo = getDownLoadCall(url);
        if (downLoadInfo == null) {
            final DownLoadInfo newDownLoadInfo = new DownLoadInfo(call, url, destFileDir, destFileName);
            downCallsMap.put(url, newDownLoadInfo);
            newDownLoadInfo.addOnDownloadListener(listener);
            // enqueue runs these callbacks on OkHttp's background threads, so listeners are called
            // off the caller's thread.
            call.enqueue(new Callback() {
                // Covers network failure and cancellation. The entry is removed before listeners
                // are told, so a listener that retries from onDownloadFailed starts a fresh
                // request.
                @Override
                public void onFailure(Call call, IOException e) {
                    //下载失败
                    downCallsMap.remove(url);
                    e.printStackTrace();
                    newDownLoadInfo.onDownloadFailed(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File dir = new File(destFileDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, destFileName);
                    try {
                        is = response.body().byteStream();
                        // The body stream is taken first so that the finally block closes it. A
                        // non-2xx status becomes an IOException such as "HTTP 404" and reaches
                        // listeners as a failure.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Gives the percentage of bytes read so far: with total 10000 and sum
                            // 2048, 2048 / 10000 * 100 truncates to 20. Listeners get one call per
                            // read, not one per percent change.
                            int progress = (int) (sum * 1.0f / total * 100);
                            //下载中
                            newDownLoadInfo.onDownloading(progress);
                        }
                        fos.flush();
                        //下载完成
                        newDownLoadInfo.onDownloadSuccess(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //下载失败
                        newDownLoadInfo.onDownloadFailed(e);
                    } finally {
                        // Runs on success and failure alike, so the next download of this URL
                        // sends a new request.
                        downCallsMap.remove(url);
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            downLoadInfo.addOnDownloadListener(listener);
        }
    }

    /**
     * 获取下载信息
     */
    private synchronized DownLoadInfo getDownLoadCall(String url) {
        if (downCallsMap.containsKey(url)) {
            DownLoadInfo info = downCallsMap.get(url);
            return info;
        }
        return null;
    }

    /**
     * 取消下载
     */
    public synchronized void cancelDownload(String url) {
        MyLog.d("DownLoadUtil", "cancelDownload ");
        DownLoadInfo downLoadInfo = getDownLoadCall(url);
        if (downLoadInfo != null) {
            Call call = downLoadInfo.call;
            call.cancel();

            deleteDownLoadFile(downLoadInfo);
        }
        downCallsMap.remove(url);
    }

    private void deleteDownLoadFile(DownLoadInfo downLoadInfo) {
        File file = new File(downLoadInfo.destFileDir, downLoadInfo.destFileName);
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Describes one in-flight download: its call, its target path and the listeners that joined
     * it. All its methods lock this instance, so a listener added during a dispatch loop waits
     * until that loop ends.
     */
    public class DownLoadInfo {
        Call call;
        String url;
        String destFileName;
        String destFileDir;

        public DownLoadInfo(Call call, String url, String destFileDir, String destFileName) {
            this.call = call;
            this.url = url;
            this.destFileName = destFileName;
            this.destFileDir = destFileDir;
        }

        List<OnDownloadListener> mALlOnDownloadListener = new ArrayList<>();

        public synchronized void addOnDownloadListener(OnDownloadListener listener) {
            this.mALlOnDownloadListener.add(listener);
        }

        public synchronized void onDownloadSuccess(File file) {
            for (int i = 0; i < mALlOnDownloadListener.size(); i++) {
                mALlOnDownloadListener.get(i).onDownloadSuccess(file);
            }
        }

        public synchronized void onDownloading(int progress) {
            for (int i = 0; i < mALlOnDownloadListener.size(); i++) {
                mALlOnDownloadListener.get(i).onDownloading(progress);
            }
        }

        public synchronized void onDownloadFailed(Exception e) {
            for (int i = 0; i < mALlOnDownloadListener.size(); i++) {
                mALlOnDownloadListener.get(i).onDownloadFailed(e);
            }
        }
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
