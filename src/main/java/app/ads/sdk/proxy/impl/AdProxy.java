package app.ads.sdk.proxy.impl;

import android.content.Context;
import android.text.TextUtils;

import com.fentalix.adsdk.MobiSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;

import app.ads.net.http.client.HttpFetcher;
import app.ads.util2.AdUtils;

/**
 * 视频缓存：已缓存的视频返回本地文件路径；未缓存的返回原地址边播边在后台下载，下次播放走本地文件
 */
public class AdProxy {
    private final File cacheDir;
    private final Set<String> downloading = new HashSet<>();

    public AdProxy(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "mobi_video");
    }

    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        final File file = new File(cacheDir, AdUtils.md5(url));
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        cache(url, file);
        return url;
    }

    private void cache(final String url, final File file) {
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        MobiSdk.sCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(cacheDir, file.getName() + ".tmp");
                HttpFetcher fetcher = null;
                try {
                    cacheDir.mkdirs();
                    fetcher = HttpFetcher.connect(url);
                    if (fetcher.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = fetcher.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                            fetcher.copyTo(in, out);
                        }
                        tmp.renameTo(file);
                    }
                } catch (Exception e) {
                    tmp.delete();
                } finally {
                    if (fetcher != null) {
                        fetcher.disconnect();
                    }
                    synchronized (downloading) {
                        downloading.remove(url);
                    }
                }
            }
        });
    }
}
