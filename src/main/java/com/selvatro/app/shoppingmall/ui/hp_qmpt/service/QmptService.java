/*
 * Retrofit interface for the home, goods, team and order calls. Every method is a POST: its body
 * is serialized from a request object, and its result arrives as an RxJava Single wrapping
 * BaseResp. A proxy for it comes from RetrofitFactory, as in GoodsDetailActivity, and the relative
 * paths resolve against that Retrofit instance's base URL. No request is sent until the returned
 * Single is subscribed.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.service;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.CreatedOrder;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsDetail;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsDetail;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsList;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.QmptIndex;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.ToCreateOrderInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.ToCreateTeamOrder;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.CreateOrderReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.CreateTeamOrderReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.GoodsDetailsReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.GoodsOrderInfoReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptGoodsTeamDetailsReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptHistoryListReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptListReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.TeamOrderDetailReq;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QmptService {
    /**
     * This is the only call whose body is the bare Common block rather than a request object that
     * embeds it.
     */
    @POST("index/home")
    Single<BaseResp<QmptIndex>> getQmptIndexData(@Body Common common);

    @POST("index/homeGoods")
    Single<BaseResp<GoodsTeamsList>> getQmptList(@Body QmptListReq body);

    @POST("goodsinfo/detail")
    Single<BaseResp<GoodsDetail>> getGoodsDetail(@Body GoodsDetailsReq body);

    @POST("goodsteam/goodsTeamDetail")
    Single<BaseResp<GoodsTeamsDetail>> getTeamGoodsDetail(@Body QmptGoodsTeamDetailsReq body);

    /**
     * This call and myGoodsTeams share QmptHistoryListReq and GoodsTeamsList, so they differ only
     * in path.
     */
    @POST("goodsteam/historyGoodsTeams")
    Single<BaseResp<GoodsTeamsList>> getHistoryGoodsTeams(@Body QmptHistoryListReq body);

    @POST("goodsteam/myGoodsTeams")
    Single<BaseResp<GoodsTeamsList>> getMyGoodsTeams(@Body QmptHistoryListReq body);

    @POST("goodsteam/ptSuccess")
    Single<BaseResp<GoodsTeamsList>> getPtSuccessRecommendGoods(@Body QmptGoodsTeamDetailsReq body);

    @POST("goodsorder/toCreateOrder")
    Single<BaseResp<ToCreateOrderInfo>> toCreateOrder(@Body GoodsOrderInfoReq body);

    /**
     * This call and teamOrderDetail both return ToCreateTeamOrder; the detail call also needs the
     * order id carried by TeamOrderDetailReq.
     */
    @POST("goodsorder/toCreateTeamOrder")
    Single<BaseResp<ToCreateTeamOrder>> toCreateTeamOrder(@Body QmptGoodsTeamDetailsReq body);

    @POST("goodsorder/teamOrderDetail")
    Single<BaseResp<ToCreateTeamOrder>> getTeamOrderDetail(@Body TeamOrderDetailReq body);

    /**
     * Both creation calls return CreatedOrder. The plain one takes CreateOrderReq, and the team
     * one takes CreateTeamOrderReq, which carries the address and the balance to pay.
     */
    @POST("goodsorder/createOrder")
    Single<BaseResp<CreatedOrder>> createOrder(@Body CreateOrderReq body);

    @POST("goodsorder/createTeamOrder")
    Single<BaseResp<CreatedOrder>> createTeamOrder(@Body CreateTeamOrderReq body);
}
