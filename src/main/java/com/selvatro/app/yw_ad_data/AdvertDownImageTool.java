/*
 * Downloads the images for a list of adverts and calls one completion callback once every item has
 * reported back. mDownCount starts at the list size and drops by one per item under LOCK: straight
 * away for video items, and on either success or failure for images. The callback runs when the
 * count reaches zero.
 */
package com.selvatro.app.yw_ad_data;

import android.content.Context;

import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.data_tool.ImageDownloadUtil;

import java.util.List;

public class AdvertDownImageTool {
    private String TAG = "AdvertDownImageTool";

    private long mDownCount;
    private final String LOCK = "AdvertDownImageTool_Lock";

    public interface DownOverCallback {
        void allDownloadComplete();
    }

    public void checkAndDownAdvertImage(Context context, List<TheAdvertData> list, final DownOverCallback callback) {
        // The counter belongs to this instance, so each list needs its own tool; an empty list
        // leaves the counter at 0 with no item to decrement it, and the callback never runs.
        mDownCount = list.size();
        for (int i = 0; i < list.size(); i++) {
            TheAdvertData data = list.get(i);
            if (data.isAdVideo()) {
                toCb(callback);
                continue;
            }
            MyLog.e(TAG, "checkAndDownAdvertImage -w " + i);
            downloadImage(context, data.adId, data.getImagePath(context), data.img_url, data.md5, callback);
        }
    }


    private void downloadImage(Context context, long advertId, String imgPath, String url, String md5, DownOverCallback callback) {
        new ImageDownloadUtil(context, advertId, imgPath, url, md5, new ImageDownloadUtil.IDownloadCb() {
            @Override
            public void sucess(String url, String imgPath) {
                toCb(callback);
            }

            @Override
            public void faild(String url, String advertId) {
                toCb(callback);
            }
        });
    }


    private void toCb(DownOverCallback callback) {
        synchronized (LOCK) {
            mDownCount--;
            // Only the decrement that reaches exactly zero fires the callback, so it runs once per
            // list even when items finish on different threads.
            if (0 == mDownCount) {
                MyLog.e(TAG, "downloadImage " + "allItemsDownloadComplete");
                if (callback != null) {
                    callback.allDownloadComplete();
                }
            }
        }
    }

}
