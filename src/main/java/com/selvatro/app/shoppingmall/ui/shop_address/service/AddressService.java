/*
 * Retrofit interface for the address endpoints: each method POSTs its argument as the request body
 * to a path under goodsAddress and returns a Single that emits the wrapped BaseResp or an error.
 * Nothing is sent until the Single is subscribed.
 */
package com.selvatro.app.shoppingmall.ui.shop_address.service;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.AddressReq;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;
import com.selvatro.app.shoppingmall.ui.shop_address.data.AddressList;
import com.selvatro.app.shoppingmall.ui.shop_address.data.ReqAddressId;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AddressService {

    @POST("goodsAddress/addAddress")
    Single<BaseResp<Object>> addAddress(@Body AddressReq addrInfo);

    @POST("goodsAddress/list")
    Single<BaseResp<AddressList>> requestAddressList(@Body Common c);

    @POST("goodsAddress/delAddress")
    Single<BaseResp<Object>> deleteAddress(@Body ReqAddressId addrId);

    @POST("goodsAddress/editAddress")
    Single<BaseResp<Object>> editAddress(@Body AddressReq editInfo);


}
