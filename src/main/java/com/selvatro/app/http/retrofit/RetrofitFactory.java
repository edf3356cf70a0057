/*
 * Holds one process-wide Retrofit pointed at HttpConfig.getHostUrl(), with a Gson converter that
 * registers a BigDecimal deserializer and an RxJava3 call adapter. Its OkHttpClient has 30-second
 * read and connect timeouts and runs the request header interceptor, then the logger. Callers get
 * the instance through getInstence() and turn service interfaces into proxies with getService().
 * The logging interceptor is public and static so other builders can reuse it.
 */
package com.selvatro.app.http.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.json.TwoDigitsBigdecimalJsonDeserializer;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.retrofit.interceptor.RequestHeadersInterceptor;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 框架初始化
 */
public class RetrofitFactory {
    /**
     * Null until the first getInstence() call creates the instance.
     */
    private static RetrofitFactory retrofitFactory = null;
    private final Retrofit retrofit;

    private RetrofitFactory() {
        // This BigDecimal deserializer applies to every response body parsed through this
        // Retrofit.
        Gson gson = new GsonBuilder().registerTypeAdapter(BigDecimal.class, new TwoDigitsBigdecimalJsonDeserializer()).create();
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpConfig.getHostUrl())
                .client(initClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }


    /**
     * Application interceptors run in the order they are added, so the logger sees the request
     * after RequestHeadersInterceptor has changed it.
     */
    private OkHttpClient initClient() {
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeadersInterceptor())
                .addInterceptor(initLogInterceptor())
                .build();
    }

    public static Interceptor initLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // The flag is read for each message, so switching it takes effect at once, even
                // for clients that are already built.
                if (YouweiApplication.getInstance().isShowRespLog()) {
                    Log.i("Retrofit:", message);
                }
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the access token out of the log output
        loggingInterceptor.redactHeader("Ad-Access-Token");
        return loggingInterceptor;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops a second
     * thread that also saw null from building another instance.
     */
    public static RetrofitFactory getInstence() {
        if (retrofitFactory == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitFactory == null) {
                    retrofitFactory = new RetrofitFactory();
                }
            }
        }
        return retrofitFactory;
    }

    /**
     * Each call returns a new proxy, but every proxy shares this Retrofit and its single
     * OkHttpClient.
     */
    public <T> T getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

}
