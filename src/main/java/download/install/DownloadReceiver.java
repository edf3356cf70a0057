/*
 * Follows one download, identified by downloadId, from the DownloadManager completion broadcast
 * through to the package-added broadcast. On completion it resolves the file's URI, reads the
 * archive's package name if none was given, and on API 24 and later turns the URI into a
 * FileProvider content URI. It then reports the finish and asks AdUtils to launch the installer.
 * When the matching package is added, it reports the install and unregisters itself.
 * registerReceivers must be called before any of this can happen.
 */
package download.install;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import ad.common.text.log.LogBuilder;
import app.ads.util2.AdUtils;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    public String packageName;
    public DownloadCallback callback;
    public long downloadId;

    /**
     * With a null callback nothing is reported and the installer is never launched, since both
     * happen inside the callback check.
     */
    public DownloadReceiver(long downloadId, String packageName, DownloadCallback callback) {
        this.downloadId = downloadId;
        this.packageName = packageName;
        this.callback = callback;
    }

    /**
     * The same instance is registered under two filters. The package filter needs the package
     * scheme because ACTION_PACKAGE_ADDED carries a package: URI, and the single
     * unregisterReceiver call later removes both registrations.
     */
    public void registerReceivers(Context mContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mContext.registerReceiver(this,filter);
        IntentFilter installfilter = new IntentFilter();
        installfilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installfilter.addDataScheme("package");
        mContext.registerReceiver(this, installfilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (context == null) {
                return;
            }
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {//下载完成
                // Completions for other downloads are ignored; a missing id reads as -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                Context myContext = context.getApplicationContext();
                Uri uri = AdUtils.getDownloadedFileUri(myContext, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
                if(uri != null && uri.getPath() != null) {
                    final String path = uri.getPath();
                    String pn = null;
                    try {
                        PackageManager pm = myContext.getPackageManager();
                        // Reads the package name from the APK on disk; any failure leaves pn null.
                        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                        if (packageInfo != null) {
                            pn = packageInfo.packageName;
                        }
                    } catch (Exception e) {}

                    // A package name given at construction takes priority over the one read from
                    // the archive.
                    if(this.packageName == null) {
                        this.packageName = pn;
                    }
                }
                if (callback != null) {
                    if (Build.VERSION.SDK_INT >= 24 && uri != null && uri.getPath() != null) {
                        File file = new File(uri.getPath());
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".mobifileprovider", file);
                    }
                    callback.onDownloadFinished(packageName, uri);
                    // onInstallStart fires only when AdUtils.installApk returns true.
                    if (AdUtils.installApk(context, uri)) {
                        callback.onInstallStart();
                    }
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {//安装完成
                if (intent.getData() != null) {
                    // For package:com.example the scheme-specific part is com.example, the
                    // installed package's name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Installs of other packages are ignored; if no package name was ever known,
                    // nothing matches and the receiver stays registered.
                    if (packageName != null && packageName.equals(this.packageName)) {
                        if (callback != null) {
                            callback.onInstalled(this.packageName);
                        }
                        context.unregisterReceiver(this);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from unregistering, is logged here instead of escaping
            // the receiver.
            Log.e("安装调起",LogBuilder.start("异常信息").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }
}
