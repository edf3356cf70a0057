/*
 * Initializes the GDT ad SDK once per process. init wraps doInit in a catch. doInit logs start and
 * end, and on its first run registers the app id and sets the channel before marking the static
 * flag.
 */
package com.selvatro.app.adProvider.youlianghui;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class YlhAdManagerHolder {

    private static boolean sInit;


    private static void doInit(Context context) {
        Log.e("YlhAdManagerHolder", "YlhAdManagerHolder start");
        if (!sInit) {
            GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID");
            GlobalSetting.setChannel(3);
            // The flag is set only after both SDK calls succeed, so an exception leaves it false
            // and the next init retries.
            sInit = true;
        }
        Log.e("YlhAdManagerHolder", "YlhAdManagerHolder end");
    }


    public static void init(Context context) {
        try {
            doInit(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
