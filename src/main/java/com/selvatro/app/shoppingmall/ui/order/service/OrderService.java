/*
 * Declares the order endpoints for Retrofit. Each method POSTs its argument as the JSON body and
 * returns a Single that wraps a BaseResp around the typed payload. The screens in this package
 * pass that Single through BaseObservable.getNetSingle and subscribe with a BaseDialogObserver
 * bound to their lifecycle by AutoDispose, so success receives only the payload. The status-change
 * call declares its payload as a plain Object.
 */
package com.selvatro.app.shoppingmall.ui.order.service;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;
import com.selvatro.app.shoppingmall.ui.order.data.OrderDetail;
import com.selvatro.app.shoppingmall.ui.order.data.OrderTab;
import com.selvatro.app.shoppingmall.ui.order.data.ResponseOrderList;
import com.selvatro.app.shoppingmall.ui.order.data.request.ChangeOrderStatusReq;
import com.selvatro.app.shoppingmall.ui.order.data.request.OrderDetailReq;
import com.selvatro.app.shoppingmall.ui.order.data.request.OrderListReq;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Instances come from RetrofitFactory.getInstence().getService(OrderService.class), and the
 * relative paths below resolve against that factory's base URL.
 */
public interface OrderService {
    /**
     * 获取订单列表
     *
     * @param req OrderListReq
     * @return Single
     */
    @POST("goodsorder/orderList")
    Single<BaseResp<ResponseOrderList>> getOrderList(@Body OrderListReq req);

    /**
     * 获取tab选项
     *
     * @param req common
     * @return Single
     */
    @POST("goodsorder/getListTab")
    Single<BaseResp<OrderTab>> getListTab(@Body Common req);

    /**
     * 获取订单详情
     *
     * @param req OrderDetailReq
     * @return Single
     */
    @POST("goodsorder/orderDetail")
    Single<BaseResp<OrderDetail>> getOrderDetail(@Body OrderDetailReq req);

    /**
     * 修改订单状态
     *
     * @param req ChangeOrderStatusReq
     * @return Single
     */
    @POST("goodsorder/changeOrderStatus")
    Single<BaseResp<Object>> changeOrderStatus(@Body ChangeOrderStatusReq req);
}
