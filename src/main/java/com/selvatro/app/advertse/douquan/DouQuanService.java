/*
 * Declares two Retrofit forms of the same POST to /ratesurl, both returning RatesUrlResult. One
 * sends a RatesUrlRequestBean as the body with a form content-type header, and the other sends
 * each form field separately, including get_taoword.
 */
package com.selvatro.app.advertse.douquan;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DouQuanService {
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/ratesurl")
    Call<RatesUrlResult> rateSurl(@Body RatesUrlRequestBean body);

    @FormUrlEncoded
    @POST("/ratesurl")
    Call<RatesUrlResult> rateSurl2(@Field("apikey") String apikey,
                                   @Field("itemid") String itemid,
                                   @Field("pid") String pid,
                                   @Field("tb_name") String tb_name,
                                   @Field("get_taoword") String w);


}
