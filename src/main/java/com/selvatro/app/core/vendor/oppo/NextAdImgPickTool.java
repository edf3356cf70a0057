package com.selvatro.app.core.vendor.oppo;

import android.util.Log;

import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class NextAdImgPickTool {

    private final String TAG = "NextAdImgPickTool";
    private final String LAST_SHOW_LOCK = "LAST_SHOW_LOCK";
    private List<stLastShowRecord> mLastShowList = new ArrayList<>();

    // 记录adId的最后展示时间
    public void recordLastShow(String adId) {
        synchronized (LAST_SHOW_LOCK) {
            stLastShowRecord node = findLastShowTime(adId);
            if (node != null) {
                Log.e(TAG, "oppo, setOppoJsonScreen, recordLastShow() old, adId = " + adId);
                node.udapteTime();
            } else {
                Log.e(TAG, "oppo, setOppoJsonScreen, recordLastShow() new, adId= " + adId);
                mLastShowList.add(new stLastShowRecord(adId));
            }
        }
    }

    /**
     *  将TheAdvertData 中的adId 与mLastShowList中的adId 比较，
     *  未展示过的优先级最高，其余按距上次展示的时长排序。
     *  返回按优先级从高到低排序的列表。
     */
    public List<stTheAdvertDataPriority> getNextAdData(String[] lastSetIds) {

        List<TheAdvertData> theAdvertDataAll = AdvertDataProvider.getInstance().readAll(false);

        List<stTheAdvertDataPriority> test_ret = new ArrayList<>();
        long priority = 0;

        int adNumNew = 0;
        long nowShowTime = System.currentTimeMillis();
        Log.e(TAG, "oppo, setOppoJsonScreen, getNextAdData() nowShowTime = " + nowShowTime);
        for (int i = 0; i < theAdvertDataAll.size(); i++) {
            TheAdvertData theAdvertData = theAdvertDataAll.get(i);
            stLastShowRecord lastShowRecord = findLastShowTime("" + theAdvertData.adId);
            if (lastShowRecord == null) {
                Log.e(TAG, "oppo, setOppoJsonScreen, findLastShowTime() null, theAdvertData.adId = " + theAdvertData.adId);
                adNumNew++;
                priority = Long.MAX_VALUE;
                test_ret.add(new stTheAdvertDataPriority(theAdvertData, priority));
            } else {
                Log.e(TAG, "oppo, setOppoJsonScreen, findLastShowTime() have, theAdvertData.adId = " + theAdvertData.adId);
                priority = nowShowTime - lastShowRecord.lastShowTime;
                test_ret.add(new stTheAdvertDataPriority(theAdvertData, priority));
            }

            if(adNumNew > 3){//  未展示过的数据超过3条时跳出循环
                break;
            }
        }

        Collections.sort(test_ret, new Comparator<stTheAdvertDataPriority>() {
            @Override
            public int compare(stTheAdvertDataPriority o1, stTheAdvertDataPriority o2) {
                return Long.compare(o2.priority, o1.priority);
            }

        });

        for (int i = 0; i < test_ret.size(); i++) {
            Log.e(TAG, "test, test_ret[" + i + "]" + "  adId = " + test_ret.get(i).theAdvertData.adId + "; priority = " + test_ret.get(i).priority);
        }
        return test_ret;
    }

    /**
     * 测试代码
     */
    public void test() {
        List<stTheAdvertDataPriority> test = new ArrayList<>();
        long priority = 0;
        Random ran = new Random(1);
        for (int i = 0; i < 10; i++) {
            TheAdvertData theAdvertData = new TheAdvertData();
            theAdvertData.adId = i;
            priority = ran.nextInt(100);
            test.add(new stTheAdvertDataPriority(theAdvertData, priority));
        }

        Collections.sort(test, new Comparator<stTheAdvertDataPriority>() {
            @Override
            public int compare(stTheAdvertDataPriority o1, stTheAdvertDataPriority o2) {
                return Long.compare(o2.priority, o1.priority);
            }

        });

        for (int i = 0; i < test.size(); i++) {
            Log.e(TAG, "test, test_ret[" + i + "] " + "  adId = " + test.get(i).theAdvertData.adId + "; priority = " + test.get(i).priority);
        }
    }

    /**
     * 查询adid的展示时间
     */
    private stLastShowRecord findLastShowTime(String adId) {
        synchronized (LAST_SHOW_LOCK) {
            for (int i = 0; i < mLastShowList.size(); i++) {
                if (adId.equals(mLastShowList.get(i).adId)) {
                    return mLastShowList.get(i);
                }
            }
            return null;
        }
    }

    /**
     * 添加 adid， 初始化展示时间。
     */
    private class stLastShowRecord {
        String adId;
        long lastShowTime;

        public stLastShowRecord(String adId) {
            this.adId = adId;
            this.lastShowTime = System.currentTimeMillis();
        }

        public void udapteTime() {
            this.lastShowTime = System.currentTimeMillis();
        }
    }


    public class stTheAdvertDataPriority {
        TheAdvertData theAdvertData;
        long priority;

        public stTheAdvertDataPriority(TheAdvertData theAdvertData, long priority) {
            this.theAdvertData = theAdvertData;
            this.priority = priority;
        }
    }
}
