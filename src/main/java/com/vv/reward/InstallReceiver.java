/*
 * Reacts to two broadcasts. When a package is installed, it reads the ad ids cached for that
 * package name, sends one install report per id with the cached code, then deletes the file whose
 * path is cached for the package and removes that path entry. When connectivity changes, it sets
 * ObjectFileCache's debug flag to true when no network is available and to false otherwise.
 */
package com.vv.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import ad.core.AdConstants;
import ad.core.AdDataCache;
import ad.core.DeviceInfoUtil;
import ad.core.ErrorReporter;
import ad.core.Logger;
import ad.core.ObjectFileCache;

import java.io.File;

public class InstallReceiver extends BroadcastReceiver {
    private final static String TAG = InstallReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A broadcast without an action is ignored.
        if (action == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            try {
                // The package name is the scheme-specific part of the data URI; a null URI throws
                // and ends in the catch below.
                String pn = intent.getData().getSchemeSpecificPart();
                Logger.log("ACTION_PACKAGE_ADDED:" + pn);
                String[] tmp = AdDataCache.getInstance().takeArray(pn);
                // With no ids cached for the package, event 130 is sent instead of install
                // reports.
                if (tmp != null) {
                    int st = AdDataCache.getInstance().takeCode(pn);
                    Logger.log("st:" + st);
                    for (int i = 0; i < tmp.length; i++) {
                        String id = tmp[i];
                        if (id == null)
                            continue;
                        // split takes a regular expression, so SEPARATOR is matched as a pattern;
                        // a composite id supplies both report fields, a plain id gets "0" as the
                        // second.
                        if (id.indexOf(AdConstants.SEPARATOR) != -1) {
                            String[] ids = id.split(AdConstants.SEPARATOR);
                            // An id that splits into fewer than two parts is reported as event 130
                            // rather than an install.
                            if (ids.length > 1 && ids[0] != null && ids[1] != null) {
                                Logger.log("0:" + ids[0]);
                                Logger.log("1:" + ids[1]);
                                ErrorReporter.getInstance().sendInstallReport(context, ids[0], ids[1], st, null);
                            } else {
                                ErrorReporter.getInstance().sendEvent(context, 130, pn, "0", 1);
                            }
                        } else {
                            ErrorReporter.getInstance().sendInstallReport(context, id, "0", st, null);
                        }
                    }

                    // 删除已安装应用对应的安装包文件
                    String sPath = AdDataCache.getInstance().getString(pn);
                    // Without a cached path there is no file to delete and no entry to remove.
                    if (sPath == null) {
                        return;
                    }
                    Logger.logTag(TAG, sPath);
                    File file = new File(sPath);
                    // The delete result is ignored; the cache entry is removed either way.
                    file.delete();
                    AdDataCache.getInstance().removeString(pn);

                } else {
                    ErrorReporter.getInstance().sendEvent(context, 130, pn, "0", 1);
                }
            } catch (Exception e) {
                // Any failure in this branch is only logged.
                Logger.log(e.getMessage());
            }

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (!DeviceInfoUtil.isNetworkAvailable(context)) {
                ObjectFileCache.getInstance().setDebug(true);
            } else {
                ObjectFileCache.getInstance().setDebug(false);
            }
        }
    }
}
