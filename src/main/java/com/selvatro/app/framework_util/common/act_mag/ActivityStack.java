/*
 * Keeps one registry, shared by the whole process, that groups activities under string tags so
 * that all activities added under a tag, or all activities added under any tag, can be finished at
 * once. Callers register an activity with add, then call finish with the same tag or finishAll.
 * Activities are held through weak references, so one that has been garbage-collected is skipped.
 * Finishing never removes entries from the map.
 */
package com.selvatro.app.framework_util.common.act_mag;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityStack {
    /**
     * Maps each tag to the activities added under it, in the order they were added. A tag appears
     * at most once as a key.
     */
    private Map<String, List<WeakReference<Activity>>> mActDataMag = new HashMap<>();
    private static ActivityStack instance;
    public static final String TAG_TYPE_CAR_SCENE = "TAG_TYPE_CAR_SCENE";

    /**
     * Creates the single instance on first use. The method is synchronized so that two threads
     * making the first call at the same moment cannot create two instances.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private ActivityStack() {
    }

    /**
     * Appends to the list of the first key equal to tag, or starts a new list for that tag. Adding
     * the same activity twice stores two references, so finish then calls finish on it twice.
     */
    public void add(final Activity activity, String tag) {
        boolean isExist = false;
        Iterator iterator = mActDataMag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<WeakReference<Activity>>> listObj = (Map.Entry<String, List<WeakReference<Activity>>>) iterator.next();
            if (listObj.getKey().equals(tag)) {
                listObj.getValue().add(new WeakReference(activity));
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            List<WeakReference<Activity>> activitys = new ArrayList<>();
            activitys.add(new WeakReference<>(activity));
            mActDataMag.put(tag, activitys);
        }
    }

    /**
     * Calls finish on each activity under the first key equal to key that has not been collected,
     * then returns. An unknown key does nothing.
     */
    public void finish(String key) {
        Iterator iterator = mActDataMag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<WeakReference<Activity>>> listObj = (Map.Entry<String, List<WeakReference<Activity>>>) iterator.next();
            if (listObj.getKey().equals(key)) {
                for (WeakReference<Activity> activity : listObj.getValue()) {
                    if (activity != null && activity.get() != null) {
                        activity.get().finish();
                    }
                }
                return;
            }
        }
    }

    /**
     * Finishes every live activity under every tag, but leaves every reference in the map
     * afterwards.
     */
    public void finishAll() {
        Iterator iterator = mActDataMag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<WeakReference<Activity>>> listObj = (Map.Entry<String, List<WeakReference<Activity>>>) iterator.next();
            for (WeakReference<Activity> activity : listObj.getValue()) {
                if (activity != null && activity.get() != null) {
                    activity.get().finish();
                }
            }
        }
    }
}
