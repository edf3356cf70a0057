/*
 * A WorkManager job that logs cache file sizes and runs an idle-mode clear. The clear removes
 * matched cache directories older than 45 minutes (2,700,000 ms) and /HuaweiSource of any age. The
 * job then runs the advert package check and the video ad reload, and always reports success.
 */
package com.selvatro.app.core.service.srv_task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selvatro.app.adProvider.VideoAdManagerProvider;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.framework_util.common.MyLog;

public class SdClearWork extends Worker {

    private static final String TAG = "SdClearWork";

    public SdClearWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        MyLog.e(TAG, "del, " + "do " + TAG + " -thread-b:");
        AppDirConfig.logAllFileSize(getApplicationContext());
        SdClearJob.getInstance().clearCache(1000 * 60 * 45L, true);
        AdvertCoreManager.checkAndInstallPackage();
        VideoAdManagerProvider.cleanAndReload();
        return ListenableWorker.Result.success();
    }
}
