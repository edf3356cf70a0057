/*
 * Retrofit interface with a single POST that sends a FeedbackReq as JSON with the Ad-Access-Token
 * header and returns a Single whose BaseResp holds untyped data.
 */
package com.selvatro.app.http.shoppingmall;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.hp_me.data.FeedbackReq;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SettingHttpService {
    @POST("feedback/saveFeedBack")
    @Headers("Content-Type:application/json")
    Single<BaseResp<Object>> addFeedback(@Header("Ad-Access-Token") String header, @Body FeedbackReq requestBean);
}
