/*
 * Reads and writes string values in Settings.Global and dismisses the lock screen for a running
 * Activity. putAdData writes the text and the id under two fixed keys, and getData reads any
 * global key back. wakeUpAndUnlock uses requestDismissKeyguard on O and later, and a KeyguardLock
 * before that.
 */
package com.selvatro.app.framework_util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class SystemSettingUtils {

    /**
     * Writing Settings.Global needs the WRITE_SECURE_SETTINGS permission.
     */
    public static boolean putAdData(Context context, String adText, String adId){
        boolean adText_flag = Settings.Global.putString(context.getContentResolver(), "youwei_ad_text", adText);
        boolean adId_flag = Settings.Global.putString(context.getContentResolver(), "youwei_ad_id", adId);
        // Both writes always run; true only when both report success.
        if(adText_flag && adId_flag){
            return true;
        }else{
            return false;
        }
    }

    public static String getData(Context context, String key){
        // Returns null when the key has never been set.
        String data = Settings.Global.getString(context.getContentResolver(), key);
        return data;
    }


    /**
     * 解锁屏幕，需传入运行中的Activity
     */
    public static void wakeUpAndUnlock(final Activity activity) {
        // A null activity makes this a silent no-op.
        if (activity != null) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the dismissal is asynchronous; the callbacks only log the
                // outcome.
                keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                        Log.d("xxx-->", "1 onDismissError");
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        Log.d("xxx-->", "1 onDismissSucceeded");
                    }

                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                        Log.d("xxx-->", "1 onDismissCancelled");
                    }
                });
            } else {
                KeyguardManager.KeyguardLock mKeyguardLock = keyguardManager.newKeyguardLock("unLock");
                mKeyguardLock.disableKeyguard();
            }

        }
    }

}
