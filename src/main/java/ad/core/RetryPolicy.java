package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.vv.video.Md5Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads of the SDK: apps of ads (saved under files/apk, remembered for the install report of
 * com.vv.reward.InstallReceiver, then handed to the installer) and material files.
 */
public class RetryPolicy {
    private static RetryPolicy instance;

    public static synchronized RetryPolicy getInstance() {
        if (instance == null)
            instance = new RetryPolicy();
        return instance;
    }

    public void startDownload(final String url, Object ad, Context context, Object extra, final int source) {
        if (url == null || url.length() == 0)
            return;
        final String key = ad instanceof AdInfo2 ? ((AdInfo2) ad).key : ad instanceof AdData ? ((AdData) ad).adId : "";
        final Context app = context.getApplicationContext();
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                File file = new File(app.getFilesDir(), "apk/" + Md5Util.md5(url) + ".apk");
                if (!file.exists() && !save(app, url, file, key, source))
                    return;
                PackageInfo info = app.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                if (info != null) {
                    AdDataCache.getInstance().putArray(info.packageName, new String[]{key + AdConstants.SEPARATOR + source}, source);
                    AdDataCache.getInstance().putString(info.packageName, file.getPath());
                }
                try {
                    Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".stfileprovider", file);
                    app.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(app, 131, e.getMessage(), key, source);
                }
            }
        });
    }

    public void downloadApp(Context context, AdInfo2 adInfo, int source) {
        startDownload(adInfo.downloadUrl, adInfo, context, null, source);
    }

    public void downloadApp(String url, AdInfo2 adInfo, Context context, Object extra, int source) {
        startDownload(url, adInfo, context, extra, source);
    }

    /** Saves data.url to data.savePath. */
    public void download(final Context context, final AdData data, final AdResultCallback callback) {
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if (save(context, data.url, new File(data.savePath), data.adId, data.type))
                    callback.onLoaded();
                else
                    callback.onError("download:" + data.url);
            }
        });
    }

    boolean save(Context context, String url, File file, String key, int status) {
        byte[] bytes = ApiClient.getInstance().fetchBytes(context, url, key, status);
        if (bytes == null)
            return false;
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(tmp);
            out.write(bytes);
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(context, 132, e.getMessage(), key, status);
            return false;
        } finally {
            IoUtils.close(out);
        }
    }
}
