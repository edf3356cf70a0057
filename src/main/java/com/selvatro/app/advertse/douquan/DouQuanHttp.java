/*
 * Posts an item id to the rates URL endpoint and hands the parsed RatesUrlResult, or an error
 * message, to a DouQuanShopCb. The base URL comes from the selvatro.haodanku system property, with
 * a default host. The call is enqueued on OkHttp, so both callbacks arrive on a background thread,
 * not the caller's.
 */
package com.selvatro.app.advertse.douquan;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.framework_util.common.MyLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DouQuanHttp {
    private static final String TAG = "TAG";


    public static void getUrlOkhttp(long itemId, final DouQuanShopCb douQuanShopCb){
        // A fresh client is created for every lookup, so no connection pool or settings are shared
        // with other requests.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("apikey","YOUR_API_KEY");
        // The numeric id is sent as its decimal text, because form fields only carry strings.
        formBody.add("itemid",itemId+"");
        formBody.add("pid","YOUR_PID");
        formBody.add("tb_name","示例店铺");
        String url=System.getProperty("selvatro.haodanku", "https://v2.api.haodanku.com") + "/ratesurl";
        Request  request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.e(TAG,"  --onFailure="+e.getMessage());
                douQuanShopCb.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
             // The body is parsed without checking the HTTP status. If parsing throws, onFailed
             // is called instead.
             RatesUrlResult result;
             try {
                 // A body that is not valid JSON for RatesUrlResult throws here and is routed to
                 // onFailed instead of escaping from the callback.
                 result=   JSON.parseObject(response.body().string(),RatesUrlResult.class);
             } catch (Exception e) {
                 MyLog.e(TAG,"  --onResponse parse failed="+e.getMessage());
                 douQuanShopCb.onFailed(e.getMessage());
                 // Returning here ensures the callback gets exactly one of onFailed or
                 // onShopDataResult for each request.
                 return;
             }
                MyLog.e(TAG,"  --onResponse="+result);
                douQuanShopCb.onShopDataResult(result);
            }
        });
    }
}
