/*
 * Initializes the Kuaishou ad SDK with a fixed config, guarded by a static flag. get() initializes
 * from the application instance and then returns the SDK's load manager. init() initializes from a
 * given context and prints any exception instead of throwing it.
 */
package com.selvatro.app.adProvider.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;
import com.selvatro.app.application.YouweiApplication;

public class KsAdManagerHolder {

    private static boolean sInit;


    private static void doInit(Context context, boolean init) {
        // Passing init=true runs KsAdSDK.init again even after a first successful run.
        if (!sInit || init) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId("YOUR_KS_APP_ID")
                    .appName("码上惠")
                    .showNotification(true)
                    .debug(false)
                    .build());
            // The flag is set only after init returns, so if init throws, the flag stays false and
            // the next call retries.
            sInit = true;
        }
    }

    public static KsLoadManager get(boolean init) {
        doInit(YouweiApplication.getInstance(), init);
        return KsAdSDK.getLoadManager();
    }

    public static void init(Context context) {
        try {
            doInit(context, false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
