/*
 * Base for video ad providers: subclasses load ads asynchronously and add them to one static list
 * shared by all providers, and a cursor hands them out one at a time. getNextVideoAd prefers an ad
 * of the requested type at or after the cursor, swapping it into the cursor slot, and starts a new
 * load when the list is empty or nearly used up. Removal destroys the ad and moves the cursor back
 * so it keeps pointing at the same next ad. List work is done under the monitor that subclasses
 * supply through getLockString.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.util.Log;

import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.UIUtils;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.ArrayList;
import java.util.List;

public abstract class IBaseAdProvider {
    /**
     * Static, so all provider subclasses add to and read from the same list.
     */
    public static List<IBaseAd> adDataList = new ArrayList<>();

    final String TAG = this.getClass().getName();

    protected int[] mScreenHW;
    protected Context mContext;

    /**
     * Position of the next ad to hand out; ads before it have already been served.
     */
    private int index = 0;
    protected int again = 1;


    protected byte adReqDoing = 0;


    /**
     * Screen width is converted from pixels to dp, and the height slot is overwritten with
     * UIUtils.getRealHeight.
     */
    protected IBaseAdProvider(Context context) {
        this.mContext = context;
        this.mScreenHW = CommonUtils.getScreenHW(mContext);
        this.mScreenHW[0] = CommonUtils.Px2Dp(mContext, this.mScreenHW[0]);
        this.mScreenHW[1] = UIUtils.getRealHeight(context);
    }

    public boolean isHasVideoView() {
        MyLog.d(TAG, "video, isHasVideoView() qsj_loadExpressDrawNativeAd  -b");
        return getDataListCount() > 0 ? true : false;
    }

    protected int getDataListCount() {
        synchronized (getLockString()) {
            MyLog.d(TAG, "video, isHasVideoView() qsj_loadExpressDrawNativeAd -adDataList.size =" + adDataList.size());
            return adDataList.size();
        }
    }

    /**
     * Example: list [A(DQ), B(other), C(DQ)], index 1, request DQ: the scan skips B and finds C at
     * 2, swaps to [A, C, B], returns C, and index becomes 2; since 2+1 >= 3 a new load starts.
     * Without a match the ad at index is returned anyway and VideoAdManagerProvider.loadingVideoAd
     * asks for the requested type.
     */
    public IBaseAd getNextVideoAd(VideoAdManagerProvider.emAdType emAdType) {
        MyLog.d(TAG, "video, getNextVideoView()  -start");
        synchronized (getLockString()) {
            Log.i("--getNextVideoAd_0", emAdType + "");
            again = 1;
            IBaseAd item = null;
            // Empty here; a subclass can override it to drop stale ads before the scan.
            checkVideoTime();
            MyLog.d(TAG, "video, getNextVideoView()  -adDataList.size = " + adDataList.size());
            if (adDataList.size() > 0) {
                if (index < adDataList.size()) {

                    MyLog.d(TAG, "video, qsj_loadExpressDrawNativeAd() -getNextVideoView() index = " + index);
                    for (int i = index; i < adDataList.size(); i++) {
                        if (adDataList.get(i).getAdType() == emAdType) {
                            Log.i("--getNextVideoAd_1", "视频存在" + index);
                            item = adDataList.get(i);
                            adDataList.set(i, adDataList.get(index));
                            adDataList.set(index, item);
                            break;
                        }
                    }
                    if (item == null) {
                        Log.i("--getNextVideoAd_2", adDataList.size() + "");
                        item = adDataList.get(index);
                        VideoAdManagerProvider.loadingVideoAd(emAdType);
                    }
                    index++;

                    // Starts a load once at most one unserved ad remains after the one just handed
                    // out.
                    if (index + 1 >= adDataList.size()) {
                        loadExpressDrawNativeAd();
                    }
                } else {
                    item = null;
                    MyLog.d(TAG, "video, getNextVideoView()  -null - 2");
                }
            } else {
                item = null;
                loadExpressDrawNativeAd();
                MyLog.d(TAG, "video, getNextVideoView()  -null - 1");
            }
            MyLog.d(TAG, "video, qsj_getNextVideoView()  end ");
            return item;
        }
    }


    public void addVideoData(IBaseAd item) {
        MyLog.d(TAG, "video, qsj_addVideoData()  qsj_loadExpressDrawNativeAd -b");
        synchronized (getLockString()) {
            adDataList.add(item);
        }
        MyLog.d(TAG, "video, qsj_addVideoData()  -e");
    }

    public void checkVideoTime() {

    }

    /**
     * 加载广告
     */
    public abstract void loadExpressDrawNativeAd();

    protected abstract String getLockString();

    /**
     * 1000 * 60 * 10 = 600000 ms, i.e. ten minutes.
     */
    protected static final int OUT_TIME_Millis = 1000 * 60 * 10;

    /**
     * Strictly greater, so an age of exactly ten minutes is not yet timed out.
     */
    protected boolean isTimeOut(long startMillis) {
        return (System.currentTimeMillis() - startMillis) > OUT_TIME_Millis;
    }

    /**
     * Caller must hold the lock; getDataListCount re-locks, which Java's reentrant monitors allow.
     * index drops by one only when i is before it, floored at 0.
     */
    private void l_removeAdVideo(int i) {
        // The ad is destroyed before it leaves the list, so a removed ad always has its resources
        // released.
        adDataList.get(i).destroy();
        adDataList.remove(i);
        // Example: index 3 and i = 1; removal shifts later ads left by one, so index 2 still names
        // the same next ad.
        if (i < index) {
            index--;
        }
        if (index < 0) {
            index = 0;
        }
        MyLog.d(TAG, TAG + ", l_removeOldestVideo() -remove old data, index = " + index + "; count =" + getDataListCount());
    }

    public void destroy(IBaseAd item) {
        synchronized (getLockString()) {
            // Matches by identity (==), not equals.
            for (int i = 0; i < adDataList.size(); i++) {
                if (item == adDataList.get(i)) {
                    l_removeAdVideo(i);
                    return;
                }
            }
            // An ad not in the list is still destroyed, and the cursor is left unchanged.
            item.destroy();
        }
    }

    public void cleanAllAdVideo() {
        synchronized (getLockString()) {
            // Each removal at 0 lowers a positive cursor by one, so index ends at 0 with the list
            // empty.
            while (adDataList.size() > 0)
                l_removeAdVideo(0);
        }
    }

    public abstract emYwEventID getEventLogId();
}
