/*
 * Records in a static flag that this ad provider has been initialized; init wraps the work in a
 * catch that prints any exception.
 */
package com.selvatro.app.adProvider.moyicheng;

import android.content.Context;

public class MycAdManagerHolder {

    private static boolean sInit;


    private static void doInit(Context context) {
        if (!sInit) {
            sInit = true;
        }
    }

    public static void init(Context context) {
        try {
            doInit(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
