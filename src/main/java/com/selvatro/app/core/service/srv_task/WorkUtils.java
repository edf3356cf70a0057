/*
 * Enqueues SdClearWork as unique periodic work named "clearVideo", to run only while the device is
 * idle; REPLACE swaps out any existing request under that name.
 */
package com.selvatro.app.core.service.srv_task;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkUtils {

    public static void startWork(Context application) {
        Constraints constraints = new Constraints.Builder()
                .setRequiresDeviceIdle(true)
                .build();
        // WorkManager raises periodic intervals below its 15-minute minimum up to 15, so 12
        // minutes runs as 15.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest
                .Builder(SdClearWork.class, 12, TimeUnit.MINUTES).setConstraints(constraints)
                .build();
        WorkManager.getInstance(application).enqueueUniquePeriodicWork("clearVideo", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkRequest);
    }
}
