package com.selvatro.app.http.retrofit.interceptor;

import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.common.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给 Retrofit 请求加上公共头：Accept 与登录 token（Ad-Access-Token）；调用方已带 token 时不覆盖
 */
public class RequestHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .header("Accept", "application/json;version=3.0;compress=false");
        String token = TokenData.getToken();
        if (request.header("Ad-Access-Token") == null && StringUtil.isNotEmpty(token)) {
            builder.header("Ad-Access-Token", token);
        }
        return chain.proceed(builder.build());
    }
}
