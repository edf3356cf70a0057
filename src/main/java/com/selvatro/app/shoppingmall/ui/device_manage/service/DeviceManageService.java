/*
 * Declares the Retrofit POST endpoints for the device-management screens. Each call sends its
 * request object as the body and returns an RxJava Single of BaseResp wrapping the payload, which
 * callers pass through BaseObservable.getNetSingle. The device-details and my-devices calls share
 * the MyDeviceBean payload.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.service;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.device_manage.data.CommissionDetail;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceBean;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestCommissionDetails;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestMyDevice;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestMyTeams;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceManageService {

    @POST("device/deviceDetails")
    Single<BaseResp<MyDeviceBean>> myDevice(@Body RequestMyDevice requestMyDevice);

    @POST("device/myDevices")
    Single<BaseResp<MyDeviceBean>> myTeams(@Body RequestMyTeams requestMyTeams);


    //收益明细
    @POST("user/accountDetails")
    Single<BaseResp<CommissionDetail>> commissionDetails(@Body RequestCommissionDetails requestMyDevice);
}
