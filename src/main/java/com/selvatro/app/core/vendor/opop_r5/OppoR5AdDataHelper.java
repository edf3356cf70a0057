/*
 * Holds in one shared place the ad list that the widget pushes with setData and that the provider
 * reads with getData. The getter and setter are synchronized on the instance. The list reference
 * is kept as passed and stays null until the first setData, which makes the provider read from
 * AdvertDataProvider instead. getInstance creates the instance lazily without locking.
 */
package com.selvatro.app.core.vendor.opop_r5;

import android.content.Context;

import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.ui.YouweiShowActivity;

import java.util.List;

public class OppoR5AdDataHelper {
    private static OppoR5AdDataHelper mOppoR5AdDataHelper;
    private List<TheAdvertData> mAllAdvertData;

    public static OppoR5AdDataHelper getInstance() {
        if (mOppoR5AdDataHelper == null) {
            mOppoR5AdDataHelper = new OppoR5AdDataHelper();
        }
        return mOppoR5AdDataHelper;
    }



    public synchronized void setData(List<TheAdvertData> data) {
        // Logging data.toString() means a null list throws here before anything is stored.
        MyLog.e("OppoR5AdDataHelper", "OppoR5AdDataHelper - setData data = " + data.toString());
        this.mAllAdvertData = data;
    }

    public synchronized List<TheAdvertData> getData() {
        MyLog.e("OppoR5AdDataHelper", "OppoR5AdDataHelper - getData  ");
        return mAllAdvertData;
    }

    public void jumpToAdAct(Context mContext,String newTaskRandomNumberInt) {
        YouweiShowActivity.startThisAct(mContext,true,true);
    }
}
