/*
 * Fetches pages of video item records from the list endpoint, turns each entry that has a video
 * URL into a DouQuanAd, and delivers them in one batch to a YouweiLoadAdListener. loadAd starts a
 * round, realLoadAd issues the asynchronous GET, and tryAgain re-issues it while fewer than
 * requestVoideoCount ads have been collected. The isRquesting and istrying flags and the tryCount
 * counter carry round state across callbacks. The page cursor lives in shared preferences, so
 * setContext must be called before loading.
 */
package com.selvatro.app.advertse.douquan;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.advertse.ad.YouweiLoadAdListener;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DouQuanManager {
    /**
     * An eagerly created singleton, so every caller shares one ad list, one set of flags and one
     * retry counter.
     */
    private static DouQuanManager instance = new DouQuanManager();
    private final String TAG = "DouQuanManager";
    private Context context;
    /**
     * Collects ads across all attempts of one round, is cleared when a round starts, and is
     * emptied again once handed to the listener.
     */
    private List<DouQuanAd> douQuanAdList = new ArrayList<>();
    /**
     * The minimum batch size. While fewer ads than this have been collected, the round retries
     * instead of delivering.
     */
    private int requestVoideoCount = 2;
    //失败重试尝试
    private int tryCount = 0;
    /**
     * Marks a round in progress. While it is set, loadAd returns without ever calling the second
     * caller's listener.
     */
    private boolean isRquesting = false;
    /**
     * Tells the finally block that a retry request is now in flight, so this response must not
     * deliver or reset state.
     */
    private boolean istrying = false;
    private int index;
    private final String DOU_QUAN_INDEX="DOU_QUAN_INDEX";
    private DouQuanManager() {
    }

    public static DouQuanManager getInstance() {
        return instance;
    }

    public DouQuanManager setAdCount(int count) {
        requestVoideoCount = count;
        return this;
    }

    public DouQuanManager setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Starts a round unless one is already running. Only one listener is served per round.
     */
    public void loadAd(final YouweiLoadAdListener youweiLoadAdListener) {
        MyLog.e(TAG, "DouQuanManager, loadAd begin ");
        synchronized (this) {
            if (isRquesting) {
                MyLog.e(TAG, "DouQuanManager, loadAd begin " + "isRquesting = " + isRquesting);
                return;
            }
        }
        isRquesting = true;
        // Clears ads left from an earlier round so they are not delivered again with the new
        // batch.
        douQuanAdList.clear();
        realLoadAd(youweiLoadAdListener);
    }

    public void realLoadAd(final YouweiLoadAdListener youweiLoadAdListener) {
        // The cursor is re-read on every attempt, so a retry requests the page after the one just
        // received rather than repeating it.
        index=getDouQuanIndex();
        String url = getUrl(0, 2,index);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        MyLog.e(TAG, "DouQuanManager, " + "url=" + url+" tryCount="+tryCount);
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                    // A network failure ends the round immediately with error code 0. Unlike an
                    // empty or short response, it does not retry.
                    isRquesting = false;
                    istrying = false;
                    tryCount = 0;
                MyLog.e(TAG, "DouQuanManager, " + "douQuanData onFailure = " + e.getMessage());
                youweiLoadAdListener.onError(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String data = response.body().string();
                    if (TextUtils.isEmpty(data)) {
                        MyLog.e(TAG, "DouQuanManager, " + "douQuanData isEmpty(data) = ");
                        tryAgain(youweiLoadAdListener);
                        return;
                    }
                    DouQuanBean douQuanBean = JSON.parseObject(data, DouQuanBean.class);
                    // The cursor is saved before the entries are processed, so even a short page
                    // advances the position for the retry and for later rounds.
                    updateDouQuanIndex(douQuanBean.min_id);
                    for (DouQuanBean.Data obj : douQuanBean.data) {
                        // Rounding runs on every entry before the video filter. ROUND_UP moves
                        // away from zero, so 7.001 becomes 7.01.
                        obj.itemendprice = obj.itemendprice.setScale(2, BigDecimal.ROUND_UP);
                        if (TextUtils.isEmpty(obj.dy_video_url)) {
                            continue;
                        }
                        MyLog.e(TAG, "DouQuanManager, " + "douQuanData=" + obj);
                        DouQuanAd DouQuanAd = new DouQuanAd();
                        DouQuanAd.setDouQuanData(obj);
                        douQuanAdList.add(DouQuanAd);
                    }
                    MyLog.e(TAG, "DouQuanManager, " + "loadAd middle " + ", douQuanAdList.size() = " + douQuanAdList.size());
                    if (douQuanAdList.size() < requestVoideoCount) {
                        // Ads collected so far are kept, and the retry appends its entries to the
                        // same list.
                        tryAgain(youweiLoadAdListener);
                    } else {
                        istrying = false;
                    }
                } catch (Exception e) {
                    // Exceptions are logged and end the retries. The finally block still decides
                    // what is delivered.
                    MyLog.e(TAG, "DouQuanManager, " + "douQuanData Exception e");
                    e.printStackTrace();
                    istrying = false;
                } finally {
                    MyLog.e(TAG, "DouQuanManager, " + "loadAd  finally --- istrying=" + istrying + " tryCount=" + tryCount + " douQuanAdList.size=" + douQuanAdList.size() + " requestVoideoCount=" + requestVoideoCount);
                    // When a retry was launched, that retry's own finally block delivers the
                    // combined result, so this one stops here.
                    if (istrying) {
                        MyLog.e(TAG, "DouQuanManager, " + "douQuanData   正在重试抓取数据");
                        return;
                    }
                    isRquesting = false;
                    tryCount = 0;
                    istrying = false;

                    // No usable entries after all attempts produce an error instead of an empty
                    // batch.
                    if (douQuanAdList.size() == 0) {
                        MyLog.e(TAG, "DouQuanManager, " + "douQuanData   获取数据异常");
                        youweiLoadAdListener.onError(0, "获取数据异常");
                        return;
                    }
                    // The listener receives a copy, so clearing the shared list for later rounds
                    // does not change what it was given.
                    List<DouQuanAd> list = new ArrayList<>();
                    list.addAll(douQuanAdList);
                    douQuanAdList.clear();
                    youweiLoadAdListener.onDrawAdLoad(list);
                    MyLog.e(TAG, "DouQuanManager, " + "douQuanData end");
                }
            }
        });


    }

    private int getDouQuanIndex() {
        return SharePreferenceUtils.getInt(context,DOU_QUAN_INDEX,1);
    }

    private void updateDouQuanIndex(int value) {
        this.index = value;
        SharePreferenceUtils.putInt(context,DOU_QUAN_INDEX,value);
    }

    private void tryAgain(YouweiLoadAdListener youweiLoadAdListener) {
        // Gives up after three retries, so a round makes at most four requests. istrying is
        // cleared here so the caller's finally block delivers whatever was collected, or reports
        // an error if nothing was.
        if (tryCount >= 3) {
            istrying = false;
            isRquesting = false;
            MyLog.e(TAG, "DouQuanManager, " + "tryAgain --too more, tryCount = " + tryCount);
        } else {
            istrying = true;
            tryCount++;
            realLoadAd(youweiLoadAdListener);
        }

    }

    /**
     * 只抓取抖音的数据
     */
    private String getUrl(int catId, int back,int index) {
        // The values go into path segments, not query parameters. With cursor 1, back 2 and
        // category 0, the URL ends in min_id/1/back/2/cat_id/0.
        String url = System.getProperty("selvatro.haodanku", "https://v2.api.haodanku.com") + "/get_trill_data/apikey/YOUR_API_KEY/min_id/"+index+"/back/" + back + "/cat_id/" + catId;
        return url;
    }
}
