package com.selvatro.app.application;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前（最近创建的）activity，弱引用不影响回收
 */
public class MyActivityManager {
    private static final MyActivityManager sInstance = new MyActivityManager();
    private WeakReference<Activity> mCurrentActivity;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }
}
