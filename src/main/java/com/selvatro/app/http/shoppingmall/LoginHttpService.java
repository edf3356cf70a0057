/*
 * Retrofit interface for the sign-up and device flow: mobile check, SMS code, registration,
 * profile completion, device binding and device existence check. The first three calls and
 * checkDeviceExist send no token header, while refineData and bindDevice send Ad-Access-Token.
 * checkDeviceExist differs from the others: it returns an Observable of BaseResultBean rather than
 * a Single of BaseResp.
 */
package com.selvatro.app.http.shoppingmall;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.login.bean.BaseResultBean;
import com.selvatro.app.shoppingmall.ui.login.bean.BindDevicePostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.BindDeviceResultBean;
import com.selvatro.app.shoppingmall.ui.login.bean.CheckMobilePostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.CheckMobileResultBean;
import com.selvatro.app.shoppingmall.ui.login.bean.RefineDataRequestBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationPostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * checkMobile and smsCode send the same CheckMobilePostBean body, and bindDevice and
 * checkDeviceExist share BindDevicePostBean, so a change to one of these beans affects both of its
 * endpoints.
 */
public interface LoginHttpService {

    /**
     * 注册前用户校验
     */
    @POST("user/checkMobile")
    @Headers("Content-Type:application/json")
    Single<BaseResp<CheckMobileResultBean>> checkMobile(@Body CheckMobilePostBean requestBean);

    /**
     * 获取验证码
     */
    @POST("user/smsCode")
    @Headers("Content-Type:application/json")
    Single<BaseResp<Object>> smsCode(@Body CheckMobilePostBean requestBean);

    /**
     * 使用短信验证码注册
     */
    @POST("user/register")
    @Headers("Content-Type:application/json")
    Single<BaseResp<VerificationResultBean>> register(@Body VerificationPostBean requestBean);

    /**
     * 完善资料
     */
    @POST("user/updateUserInfo")
    @Headers("Content-Type:application/json")
    Single<BaseResp<Object>> refineData(@Header("Ad-Access-Token") String header, @Body RefineDataRequestBean requestBean);

    /**
     * 绑定设备
     */
    @POST("user/bindDevice")
    @Headers("Content-Type:application/json")
    Single<BaseResp<BindDeviceResultBean>> bindDevice(@Header("Ad-Access-Token") String header, @Body BindDevicePostBean requestBean);

    /**
     * 检查设备是否存在
     */
    @POST("user/checkDevice")
    @Headers("Content-Type:application/json")
    Observable<BaseResultBean> checkDeviceExist(@Body BindDevicePostBean requestBean);


}
