/*
 * Holds three advert lists in static fields (the lock-screen list, the swipe-up list and the head
 * list) and fills them from local JSON files or from server requests. init loads the lock-screen
 * list from its file, falls back to built-in defaults when the file gives no items, and starts
 * image downloads for it. The request methods post through the HTTP queue, keep successful
 * responses (some also write them to files) and then notify the ISyncDataCallback stored for that
 * list. The read methods return the cached lists and parse files lazily while a field is still
 * null. Paging state lives in Constant, and the static type field picks which list findByAdId
 * searches.
 */
package com.selvatro.app.yw_ad_data;

import android.content.Context;
import android.util.Log;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.AdvertDataBean;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.FileUtils;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;

import java.util.HashMap;
import java.util.List;

public class AdvertDataProvider {

    /**
     * Created on the first getInstance call and reused afterwards; creation is not synchronized.
     */
    private static AdvertDataProvider mAdvertDataProvider;
    private static AdvertDataBean mAdvertDataBean;//锁屏广告数据记录
    private static AdvertDataBean mAdvertDataBean1;//上滑获取广告记录
    private static AdvertDataBean mAdvertDataBean2;//挑头部获取广告记录
    /**
     * Holds the parsed all-lock-ads file that findByAdId reads when type is 0.
     */
    private static AdvertDataBean mAdvertDataBeanTemp;
    /**
     * Used as the monitor for the synchronized blocks; string literals are interned, so any other
     * code that locks the same literal shares this monitor.
     */
    private final String DATABASE_LOCK = "DATABASE_LOCK";
    /**
     * Listeners for the lock-screen, swipe-up and head requests in that order; each request stores
     * its caller's listener here, so only the most recent one is notified.
     */
    private ISyncDataCallback mISyncDataCallback, mISyncDataCallback2, mISyncDataCallback3;
    private final static String TAG = "AdvertDataProvider";
    private Context mContext;
    private boolean mIsSyncing = false;
    /**
     * Selects the list findByAdId searches: 0 means the all-lock-ads file (or the lock-screen
     * list), 1 means the swipe-up list, and any other value means the head list.
     */
    public static int type;

    private AdvertDataProvider(Context context) {
        this.mContext = context;
    }

    public static AdvertDataProvider getInstance() {
        if (mAdvertDataProvider == null) {
            mAdvertDataProvider = new AdvertDataProvider(YouweiApplication.getInstance());
        }
        return mAdvertDataProvider;
    }

    /**
     * Must run before readFrist, haveData or a type 0 findByAdId rely on the lock-screen list
     * being present; until then readFrist returns null and haveData returns false.
     */
    public void init() {
        MyLog.i(TAG, "init, AdvertDataProvider");
        initDataFormFile();
    }

    private void initDataFormFile() {
        String path = AppDirConfig.advertFilePath(mContext);
        String resp = FileUtils.read(path);
        MyLog.e(TAG, "init, initDataFormFile -resp = " + resp);
        synchronized (DATABASE_LOCK) {
            mAdvertDataBean = new AdvertDataBean(resp);
            // A missing or empty file parses to zero items, and the five built-in defaults then
            // take its place, so haveData is true right after init.
            if (mAdvertDataBean.getDataCount() == 0) {
                mAdvertDataBean = DefaultDataInitUtils.getDefaultData(mContext);
            }
            MyLog.e(TAG, "init, initDataFormFile -mAdvertDataBean = " + mAdvertDataBean.toString());
            // The completion callback is empty, so init neither waits for the image downloads nor
            // reports them.
            AdvertDownImageTool adi = new AdvertDownImageTool();
            adi.checkAndDownAdvertImage(mContext, mAdvertDataBean.dataList, new AdvertDownImageTool.DownOverCallback() {
                @Override
                public void allDownloadComplete() {
                }
            });
        }


    }


    /**
     * Switches to the UI thread before calling the lock-screen listener, because this runs from
     * the image download completion; it uses mISyncDataCallback, so it depends on
     * getLockMagazineData having stored one.
     */
    private void doLockDataCallBack() {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyLog.e("doLockDataCallBack", "获取锁屏广告数据成功");
                mISyncDataCallback.allItemsDownloadComplete();
            }
        });
    }

    /**
     * 上滑获取的数据
     * @param callback
     */
    public void setDataChangeListen(ISyncDataCallback callback) {
        // Only stores the listener; syncDataFromService overwrites it with its own argument, so a
        // listener set here is replaced on the next sync.
        MyLog.e(TAG, " syncDataFromService -setDataChangeListen-2");
        mISyncDataCallback2 = callback;
    }

    /**
     * 挑头部数据
     */
    public void setDataChangeListen3(ISyncDataCallback callback) {
        // Only stores the listener; getAdvertHomeData overwrites it with its own argument.
        mISyncDataCallback3 = callback;
        MyLog.e(TAG, " syncDataFromService -setDataChangeListen-3 , mISyncDataCallback3 = " + mISyncDataCallback3);
    }

    /**
     * Requests the swipe-up page given by Constant.pageNo from the all-data endpoint. On success
     * it replaces the in-memory list, saves the raw response to the file that readSwipeLeftData
     * falls back to, notifies the listener and records in Constant.hasNext whether more pages
     * exist (1 or 0). pageNo itself is not changed here.
     */
    public void syncDataFromService(final ISyncDataCallback callback) {
        mISyncDataCallback2 = callback;
        YouweiHttpService httpService = new YouweiHttpService(mContext, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", Constant.pageNo);
        httpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                HttpConfig.yw_get_allData, params, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(final String resp) {
                        // Reset on every response, before the success check, so it is also reset
                        // when the response fails.
                        Constant.index = 0;
                        // Replaced only after the success check, so a failed response keeps the
                        // current in-memory swipe-up list.
                        AdvertDataBean bean = new AdvertDataBean(resp);
                        if (bean.isSucessed()) {
                            mAdvertDataBean1 = bean;
                            String path = AppDirConfig.adverLocktFilePath(mContext);
                            FileUtils.write(path, resp);
                            // The listener runs before hasNext is updated, so code that reads
                            // Constant.hasNext inside allItemsDownloadComplete still sees the
                            // value from the previous page.
                            mISyncDataCallback2.allItemsDownloadComplete();
                            if (mAdvertDataBean1.hasNext()) {
                                Constant.hasNext = 1;
                            } else {
                                Constant.hasNext = 0;
                            }
                        } else {
                            synchronized (DATABASE_LOCK) {
                                mIsSyncing = false;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        MyLog.e(TAG, "syncDataFromService -onErrorResponse");
                        // Creates an exception only to print a stack trace that shows where the
                        // error callback came from; nothing is thrown.
                        new Exception().printStackTrace();
                        synchronized (DATABASE_LOCK) {
                            mIsSyncing = false;
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }


    /**
     * Fetches the head list page given by Constant.homePageNo from the same endpoint. The result
     * is kept only in memory and never written to a file, so readAdvertHomeData returns null until
     * a response succeeds. On success homePageNo goes up when more pages exist and goes back to 1
     * when there are none: pages 1, 2, 3, then 1 again if page 3 reports no next page.
     */
    public void getAdvertHomeData(final ISyncDataCallback callback) {
        mISyncDataCallback3 = callback;
        final YouweiHttpService httpService = new YouweiHttpService(mContext, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", Constant.homePageNo);
        httpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                HttpConfig.yw_get_allData, params, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(final String resp) {
                        Log.i("----getAdvertHomeData", "resp =  " + resp);
                        // Kept only when the response is successful.
                        AdvertDataBean bean = new AdvertDataBean(resp);
                        if (bean.isSucessed()) {
                            mAdvertDataBean2 = bean;
                            // The listener runs before homePageNo moves, so it still sees the
                            // number of the page just delivered.
                            mISyncDataCallback3.allItemsDownloadComplete();
                            if (mAdvertDataBean2.hasNext()) {
                                Constant.homePageNo++;
                            } else {
                                Constant.homePageNo = 1;
                            }
                        } else {
                            synchronized (DATABASE_LOCK) {
                                mIsSyncing = false;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        MyLog.e(TAG, "syncDataFromService -onErrorResponse");
                        new Exception().printStackTrace();
                        synchronized (DATABASE_LOCK) {
                            mIsSyncing = false;
                        }

                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }


    /**
     * Loads the lock-screen list from the lock-ad endpoint. The in-memory list is replaced as soon
     * as the response arrives, but the response is written to the lock-screen file and the
     * listener is told only after every item's image download has reported back. Error responses
     * do nothing, so the listener is not called.
     */
    public void getLockMagazineData(final ISyncDataCallback callback) {
        mISyncDataCallback = callback;
        YouweiHttpService httpService = new YouweiHttpService(mContext, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", Constant.pageNo);
        httpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                HttpConfig.yw_get_lockad, params, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(final String resp) {
                        mAdvertDataBean = new AdvertDataBean(resp);
                        AdvertDownImageTool adi = new AdvertDownImageTool();
                        // An empty list leaves the download counter at zero with no item to report
                        // back, so in that case neither the file write nor the listener call
                        // happens.
                        adi.checkAndDownAdvertImage(mContext, mAdvertDataBean.dataList, new AdvertDownImageTool.DownOverCallback() {
                            @Override
                            public void allDownloadComplete() {
                                String path = AppDirConfig.advertFilePath(mContext);
                                FileUtils.write(path, resp);
                                doLockDataCallBack();
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    /**
     * 获取全部锁屏页轮播图
     */
    public void getLockMagazineDataAll(final ISyncDataCallback callback) {
        // Always requests page 1 and saves only a successful response, to the all-lock-ads file
        // that findByAdId reads when type is 0; nothing is kept in memory.
        YouweiHttpService httpService = new YouweiHttpService(mContext, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        httpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                HttpConfig.yw_lockad_all, params, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(final String resp) {
                        if (new AdvertDataBean(resp).isSucessed()) {
                            String path = AppDirConfig.advertAllFilePath(mContext);
                            FileUtils.write(path, resp);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    /**
     * 合并本地和从服务器获取的哪个数据
     */
    private boolean mergeTwoData(AdvertDataBean bean2) {
        // Deletes the image file of each current lock-screen item whose img_url appears nowhere in
        // bean2, then makes bean2 the current list. For example, current URLs A and B against new
        // URLs B and C delete only A's image.
        MyLog.e(TAG, "mergeTwoData -b ");
        List<TheAdvertData> db1List = mAdvertDataBean.dataList;
        List<TheAdvertData> db2List = bean2.dataList;
        // Compared before the loop and the swap, so the flag describes the old list against the
        // new one.
        boolean isEqual = cmpTwoList(db1List, db2List);
        // 找出第一个集合中没有和第二个集合中一致的对象，删除掉
        for (int i = 0; i < db1List.size(); i++) {
            TheAdvertData bean1 = db1List.get(i);
            boolean finded = false;
            for (int j = 0; j < db2List.size(); j++) {
                TheAdvertData bean2_match = db2List.get(j);
                if (bean1.img_url.equals(bean2_match.img_url)) {
                    finded = true;
                    break;
                }
            }
            if (!finded) {
                deleteOldAdvertData(bean1);
            }
        }
        mAdvertDataBean = bean2;

        return isEqual;
    }

    /**
     * Identical references give true; exactly one null list or different sizes give false before
     * any adId is read.
     */
    private boolean cmpTwoList(List<TheAdvertData> list1, List<TheAdvertData> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            TheAdvertData item1 = list1.get(i);
            for (int j = 0; j < list2.size(); j++) {
                TheAdvertData item2 = list2.get(j);
                if (item1.adId != item2.adId) {
                    return false;
                }
            }
        }
        for (int i = 0; i < list2.size(); i++) {
            TheAdvertData item1 = list2.get(i);
            for (int j = 0; j < list1.size(); j++) {
                TheAdvertData item2 = list1.get(j);
                if (item1.adId != item2.adId) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removes the cached image at the path the item computes for itself from the context.
     */
    private void deleteOldAdvertData(TheAdvertData theAdvertData) {
        MyLog.e(TAG, "deleteOldAdvertData() path = " + theAdvertData.getImagePath(mContext));
        FileUtils.deleteFile(theAdvertData.getImagePath(mContext));
    }

    /**
     * Returns the lock-screen list, parsing the lock-screen file on first use if init has not run;
     * unlike init, an empty file here gives an empty list rather than the defaults.
     */
    public List<TheAdvertData> readAll(boolean reread) {
        synchronized (DATABASE_LOCK) {
            if (mAdvertDataBean == null) {
                String path = AppDirConfig.advertFilePath(mContext);
                String resp = FileUtils.read(path);
                mAdvertDataBean = new AdvertDataBean(resp);
                return mAdvertDataBean.dataList;
            } else {
                return mAdvertDataBean.dataList;
            }
        }
    }

    /**
     * Returns the swipe-up list, falling back to the file saved by the last successful
     * syncDataFromService; the parsed file is then cached in the field, even if it holds no items.
     */
    public List<TheAdvertData> readSwipeLeftData() {
        if (mAdvertDataBean1 != null) {
            return mAdvertDataBean1.dataList;
        } else {
            String path = AppDirConfig.adverLocktFilePath(mContext);
            String resp = FileUtils.read(path);
            mAdvertDataBean1 = new AdvertDataBean(resp);
            return mAdvertDataBean1.dataList;
        }

    }

    /**
     * Null until getAdvertHomeData has succeeded, because the head list is never saved to disk.
     */
    public List<TheAdvertData> readAdvertHomeData() {
        if (mAdvertDataBean2 != null) {
            return mAdvertDataBean2.dataList;
        } else {
            return null;
        }
    }


    public void deleteImg(long adID) {
        synchronized (DATABASE_LOCK) {
        }
    }


    /**
     * Picks a list by the static type, then returns the first item whose adId matches, or null.
     * For type 0 the all-lock-ads file is read and parsed again on every call, and the lock-screen
     * list is used when that file is empty; the parsed result is also kept in mAdvertDataBeanTemp.
     */
    public TheAdvertData findByAdId(int adId) {
        synchronized (DATABASE_LOCK) {
            List<TheAdvertData> list;
            if (type == 0) {
                String path1 = AppDirConfig.advertAllFilePath(mContext);
                String reAd = FileUtils.read(path1);

                if (StringUtil.isEmpty(reAd)) {
                    list = mAdvertDataBean.dataList;
                } else {
                    mAdvertDataBeanTemp = new AdvertDataBean(reAd);
                    list = mAdvertDataBeanTemp.dataList;
                }

            } else if (type == 1) {
                list = mAdvertDataBean1.dataList;
            } else {
                list = mAdvertDataBean2.dataList;
            }

            // A null list skips the search and reaches the null return after the lock block.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    TheAdvertData adv = list.get(i);
                    if (adv.adId == adId) {
                        return list.get(i);
                    }
                }
                return null;
            }
        }

        return null;
    }

    /**
     * Null when no lock-screen list is loaded, when it is empty, or when its first entry is null.
     */
    public TheAdvertData readFrist() {
        synchronized (DATABASE_LOCK) {
            if (mAdvertDataBean == null) {
                return null;
            }
            if (mAdvertDataBean.dataList.size() > 0 && mAdvertDataBean.dataList.get(0) != null) {
                return mAdvertDataBean.dataList.get(0);
            }
        }
        return null;
    }

    /**
     * True only when the lock-screen list is loaded and has at least one item.
     */
    public boolean haveData() {
        synchronized (DATABASE_LOCK) {
            if (mAdvertDataBean == null) {
                return false;
            }
            if (mAdvertDataBean.dataList.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
