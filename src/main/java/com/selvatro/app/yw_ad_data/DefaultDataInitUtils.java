/*
 * Builds a fallback advert list of five fixed items, used when the lock-screen file gives none.
 * Each item gets an id, title, content, image URL and detail URL, and initTime gives every item
 * the same type and a time window from 0 to twice the current time.
 */
package com.selvatro.app.yw_ad_data;

import android.content.Context;

import com.selvatro.app.bean.AdvertDataBean;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.framework_util.common.MyLog;

public class DefaultDataInitUtils {
    private static String TAG = "DefaultDataInitUtils";

    public static AdvertDataBean getDefaultData(Context context) {
        MyLog.e(TAG, "getDefaultData -b ");
        // Built from a null response so the list starts empty; items are appended in order with
        // adIds 1, 2, 3, 8 and 9.
        AdvertDataBean mAdvertDataBean = new AdvertDataBean(null);
        mAdvertDataBean.dataList.add(getDef1());
        mAdvertDataBean.dataList.add(getDef2());
        mAdvertDataBean.dataList.add(getDef3());
        mAdvertDataBean.dataList.add(getDef(4));
        mAdvertDataBean.dataList.add(getDef(5));
        return mAdvertDataBean;
    }

    private static TheAdvertData getDef1() {
        TheAdvertData item1 = new TheAdvertData();
        item1.adId = 1;
        item1.title = "title1";
        initTime(item1);
        item1.content = "content1";
        item1.img_url = "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1007561407,1145395930&fm=26&gp=0.jpg";
        item1.detail_url = "https://www.baidu.com";
        return item1;
    }

    private static TheAdvertData getDef2() {
        TheAdvertData item1 = new TheAdvertData();
        item1.adId = 2;
        item1.title = "title2";
        initTime(item1);
        item1.content = "content2";
        item1.img_url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593875687843&di=071618e8e88142ac27f534fa62779ec3&imgtype=0&src=http%3A%2F%2Fwww.wondersgroup.com%2Fwp-content%2Fuploads%2F2015%2F01%2Fd1dd53cfe76c7622.jpg";
        item1.detail_url = "https://www.baidu.com";
        return item1;
    }

    /**
     * With stime 0 and etime twice the current milliseconds, any current time falls inside the
     * window, so these items do not expire during normal use.
     */
    private static void initTime(TheAdvertData item) {
        item.type = 1;
        item.stime = 0L;
        item.etime = System.currentTimeMillis() * 2;
    }

    private static TheAdvertData getDef3() {
        TheAdvertData item1 = new TheAdvertData();
        item1.adId = 3;
        initTime(item1);
        item1.title = "title3";
        item1.content = "content3";
        item1.img_url = "https://timgsa.baidu.com/622xxx.jpg";
        item1.detail_url = "https://www.baidu.com";
        return item1;
    }

    private static TheAdvertData getDef(int n) {
        TheAdvertData item1 = new TheAdvertData();
        // The id is 4 + n, so getDef(4) gives adId 8 and getDef(5) gives adId 9; title and content
        // carry n, as in title4. Both items share one img_url.
        item1.adId = 4 + n;
        initTime(item1);
        item1.title = "title" + n;
        item1.content = "content" + n;
        item1.img_url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1593875687842&di=cc4d65f5ce1ce2e39a210a888573852b&imgtype=0&src=http%3A%2F%2Fwww.job0722.com%2Fdata%2Fimages%2F2016%2F05%2F12%2Fimage%2F20160512%2F20160512132656_98544.png";
        item1.detail_url = "https://www.baidu.com";
        return item1;
    }
}
