/*
 * Lets a caller follow one APK through download start, download finish, install start and install
 * completion.
 */
package download.install;

import android.net.Uri;

public interface DownloadCallback {
    //下载开始
    void onDownloadStart();
    //下载完成
    void onDownloadFinished(String packageName, Uri uri);
    //安装开始
    void onInstallStart();
    //安装完成
    void onInstalled(String packageName);
}
