package com.selvatro.app.shoppingmall.ui.pay.service;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;
import com.selvatro.app.shoppingmall.ui.pay.data.AccountInfo;
import com.selvatro.app.shoppingmall.ui.pay.data.PayInfo;
import com.selvatro.app.shoppingmall.ui.pay.data.request.PayInfoReq;
import com.selvatro.app.shoppingmall.ui.pay.data.request.PayOkReq;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 支付相关接口
 */
public interface PayService {
    /**
     * 获取支付相关信息
     */
    @POST("pay/getPayInfo")
    Single<BaseResp<PayInfo>> getPayInfo(@Body PayInfoReq payInfoReq);
    /**
     * 获取账户信息
     */
    @POST("user/userInfo")
    Single<BaseResp<AccountInfo>> getAccountInfo(@Body Common req);

    /**
     * 交易完成
     */
    @POST("pay/payOk")
    Single<BaseResp<PayInfo>> payOk(@Body PayOkReq payOkReq);

}
