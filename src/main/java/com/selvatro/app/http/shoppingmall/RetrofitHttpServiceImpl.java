/*
 * Static factories that each build a new Gson and Retrofit against HttpConfig.yw_base_url on every
 * call and return a proxy for one service interface. Unlike RetrofitFactory, none of them add
 * RequestHeadersInterceptor, so callers pass the token as a header argument. Only the login
 * service gets the client with timeouts and logging.
 */
package com.selvatro.app.http.shoppingmall;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvatro.app.framework_util.common.json.TwoDigitsBigdecimalJsonDeserializer;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.retrofit.RetrofitFactory;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttpServiceImpl {

    public static LoginHttpService getLoginHttpService() {
        // Registers the same BigDecimal deserializer as RetrofitFactory, so amounts parse the same
        // way on both paths.
        Gson gson = new GsonBuilder().registerTypeAdapter(BigDecimal.class, new TwoDigitsBigdecimalJsonDeserializer()).create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.yw_base_url)
                .client(initClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        // Nothing is cached here, so keeping the returned proxy avoids rebuilding Gson, Retrofit
        // and OkHttpClient for each request.
        return retrofit.create(LoginHttpService.class);
    }

    public static AdvertDeliveryHttpService getAdvertDeliveryHttpService() {
        Gson gson = new GsonBuilder().registerTypeAdapter(BigDecimal.class, new TwoDigitsBigdecimalJsonDeserializer()).create();
        // Without a client() call, Retrofit creates its own default OkHttpClient, which has no log
        // interceptor and uses OkHttp's 10-second default timeouts.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.yw_base_url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(AdvertDeliveryHttpService.class);
    }

    public static SettingHttpService getAdvertSettingHttpService() {
        Gson gson = new GsonBuilder().registerTypeAdapter(BigDecimal.class, new TwoDigitsBigdecimalJsonDeserializer()).create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.yw_base_url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        return retrofit.create(SettingHttpService.class);
    }

    /**
     * Reuses RetrofitFactory's logger, so output follows the same isShowRespLog flag and the token
     * header is redacted.
     */
    private static OkHttpClient initClient() {
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(RetrofitFactory.initLogInterceptor())
                .build();
    }


}
