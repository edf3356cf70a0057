/*
 * Carries out an ad's click action, chosen by an integer type in handleAction. Type 1 downloads an
 * APK, 2 opens the click URL in a view intent, 3 opens it inside AdOpenActivity, 4 tries the deep
 * link and 5 falls back to a web URL. download first looks for an already downloaded APK named
 * after the ad title in three folders and installs it. Otherwise it enqueues a DownloadManager
 * request and hands the id and the callback to a DownloadReceiver. openUrl starts a view intent
 * and reports click tracking once the start succeeds.
 */
package app.ads.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import ad.api.AdApi;
import ad.api.model.AdInfo2;
import download.install.DownloadCallback;
import download.install.DownloadReceiver;
import app.ads.util2.AdUtils;
import com.fentalix.adsdk.MobiSdk;
import com.fentalix.adsdk.activity.AdOpenActivity;

import java.io.File;
import java.util.List;

public class AdClickHandler {
    /**
     * Optional; told when a download starts and passed on to DownloadReceiver.
     */
    public DownloadCallback downloadListener;
    /**
     * Replaced by a new receiver on each successful enqueue.
     */
    public DownloadReceiver downloadTracker;
    public String TAG = "AdClickUtils";

    public AdClickHandler(DownloadCallback downloadCallback) {
        this.downloadListener = downloadCallback;
    }

    /**
     * Returns false if anything in the try throws, so callers can fall back. The list is passed to
     * AdApi.reportClick with -1 for each of its four float arguments.
     */
    public final boolean openUrl(String url, List<String> list) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.setFlags(268435456);
            MobiSdk.sContext.startActivity(intent);
            AdApi.reportClick(list, -1.0f, -1.0f, -1.0f, -1.0f);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "唤醒失败");
            return false;
        }
    }

    public final void download(String url, AdInfo2 adInfo) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only an ad with a title can match a local file, since the name is the title plus .apk; a
        // title of Game looks for Game.apk.
        if (!TextUtils.isEmpty(adInfo.title)) {
            String apkName = adInfo.title + ".apk";
            // 已有安装包时直接安装
            if (openApkFile(new File(MobiSdk.sContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName))) {
                return;
            }
            if (openApkFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName))) {
                return;
            }
            if (openApkFile(new File(MobiSdk.sContext.getDir("DOWNLOADS", 0), apkName))) {
                return;
            }
        }
        Log.e(TAG, "handleDown===" + url);
        Context context = MobiSdk.sContext;
        String adTitle = adInfo.title;
        String adDesc = adInfo.desc;
        long downloadId = -1;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                Uri uri = Uri.parse(url);
                // Without a title, the file is named from the current millisecond timestamp
                // followed by .apk.
                String fileName = (TextUtils.isEmpty(adTitle) ? System.currentTimeMillis() : adTitle) + ".apk";
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The state picks the destination: 1 gives the public Downloads, 0 the app's
                // external files Downloads, and any other value the private DOWNLOADS dir.
                byte storagePermissionState = AdUtils.getStoragePermissionState(context);
                if (storagePermissionState == 1) { //外置存储
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                } else if (storagePermissionState == 0) { //应用私有目录
                    request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
                } else {
                    Uri fromFile = Uri.fromFile(context.getDir("DOWNLOADS", 0));
                    request.setDestinationUri(Uri.withAppendedPath(fromFile, fileName));
                }

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                request.setMimeType("application/vnd.android.package-archive");
                request.setTitle(TextUtils.isEmpty(adTitle) ? "下载" : adTitle);
                request.setDescription(TextUtils.isEmpty(adDesc) ? "下载" : adDesc);
                // enqueue returns the id used for tracking; it stays -1 when the manager is
                // missing or any step throws.
                downloadId = downloadManager.enqueue(request);
            }
        } catch (Exception e) {
            downloadId = -1;
            Log.e(TAG, "handleDown failed", e);
        }
        // Both the start callback and the receiver need a real download id, so nothing is reported
        // for a failed request.
        if (downloadListener != null && downloadId != -1) {
            downloadListener.onDownloadStart();
        }
        if (downloadId != -1) {
            downloadTracker = new DownloadReceiver(downloadId, adInfo.pkg, downloadListener);
            downloadTracker.registerReceivers(MobiSdk.sContext);
        }
    }

    /**
     * Returns true as soon as the file exists. On API 24 and above, the file Uri is replaced by a
     * FileProvider content Uri under the authority of the package name plus .mobifileprovider,
     * because file Uris passed to other apps are rejected there.
     */
    public boolean openApkFile(File file) {
        if (file.exists()) {
            Uri dataForIntent = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= 24 && dataForIntent != null && dataForIntent.getPath() != null) {
                dataForIntent = FileProvider.getUriForFile(MobiSdk.sContext, MobiSdk.sContext.getPackageName() + ".mobifileprovider", new File(dataForIntent.getPath()));
            }
            AdUtils.installApk(MobiSdk.sContext, dataForIntent);
            return true;
        }
        return false;
    }

    public void handleAction(int actionType, AdInfo2 adInfo) {


        if (actionType == 1) {
           download(adInfo.clickUrl, adInfo);
        } else if (actionType == 2) {//deeplink
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addFlags(268435456);
                intent.setData(Uri.parse(adInfo.clickUrl));
                MobiSdk.sContext.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        } else if (actionType == 3) {
            try {
                Intent intent = new Intent();
                intent.setClass(MobiSdk.sContext, AdOpenActivity.class);
                intent.putExtra("openUrl", adInfo.clickUrl);
                intent.setFlags(268435456);
                MobiSdk.sContext.startActivity(intent);
            } catch (Exception e) {

            }
        } else if (actionType == 4) {
            // Deep link path: when a package is named, it must be installed before the deep link
            // is tried, and a missing package or a failed openUrl falls back to type 5. With no
            // package name, the deep link is tried directly.
            Log.e(TAG, "唤醒=======");
            if (!TextUtils.isEmpty(adInfo.pkg)) {
                Context context = MobiSdk.sContext;
                String packageName = adInfo.pkg;
                boolean installed = false;
                // Always true here, since the outer check already rejected an empty name.
                boolean hasPackageName = packageName != null && !packageName.isEmpty();
                PackageInfo packageInfo = null;
                if (hasPackageName) {
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        installed = true;
                    }
                }
                if (!installed) {
                    handleAction(5, adInfo);
                } else if (!openUrl(adInfo.deepLinkUrl, adInfo.deepLinkTracks)) {
                    handleAction(5, adInfo);
                }
            } else if (!openUrl(adInfo.deepLinkUrl, adInfo.deepLinkTracks)) {
                handleAction(5, adInfo);
            }
        } else if (actionType == 5) { //web

            // Prefers deepLinkWebUrl, opened through openUrl with no tracking list; otherwise
            // opens clickUrl; with neither, nothing happens.
            if (!TextUtils.isEmpty(adInfo.deepLinkWebUrl)) {
                openUrl(adInfo.deepLinkWebUrl, null);
            } else if (!(TextUtils.isEmpty(adInfo.clickUrl))) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(268435456);
                    intent.setData(Uri.parse(adInfo.clickUrl));
                    MobiSdk.sContext.startActivity(intent);
                } catch (Exception e) {

                }
            }
        }
    }
}
