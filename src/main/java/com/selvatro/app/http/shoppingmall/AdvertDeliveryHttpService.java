/*
 * Retrofit interface for file upload, ad placement, ad and placement lists, goods detail and ad
 * creation, all sent as POST requests. Each method returns an RxJava Single that emits one
 * BaseResp wrapping its result bean, or an error. Every method takes the access token as an
 * explicit Ad-Access-Token header argument. The converter of whichever Retrofit creates the proxy
 * serializes the bodies, and the multipart upload sends each MultipartBody.Part as it is.
 */
package com.selvatro.app.http.shoppingmall;

import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.AddAdvertRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GetAdvertReqeustBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GetAdvertResultBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GoodsRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GoodsResultBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.UploadFilesResutBean;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.AdvertDeliveryRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.GetAdvertRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.GetDeliveryAdvertResultBean;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit leaves out a header whose argument is null, so a null token sends the request with no
 * Ad-Access-Token.
 */
public interface AdvertDeliveryHttpService {

    /**
     * 上传文件
     */
    @POST("upload/uploadFiles")
    @Multipart
    Single<BaseResp<UploadFilesResutBean>> uploadFiles(@Header("Ad-Access-Token") String header, @Part List<MultipartBody.Part> files);

    /**
     * 投放广告
     */
    @POST("advertisingInfo/add")
    @Headers("Content-Type:application/json")
    Single<BaseResp<Object>> deliveryAdvert(@Header("Ad-Access-Token") String header, @Body AdvertDeliveryRequestBean requestBean);

    /**
     * 获取能投放的广告（已审核）
     */
    @POST("adinfo/getMyAds")
    @Headers("Content-Type:application/json")
    Single<BaseResp<GetAdvertResultBean>> getApprovedAds(@Header("Ad-Access-Token") String header, @Body GetAdvertReqeustBean requestBean);

    /**
     * 获取投放列表
     */
    @POST("advertisingInfo/getMyAdvertising")
    @Headers("Content-Type:application/json")
    Single<BaseResp<GetDeliveryAdvertResultBean>> getAdvertising(@Header("Ad-Access-Token") String header, @Body GetAdvertRequestBean requestBean);

    /**
     * 商品详情
     */
    @POST("goodsinfo/detail")
    @Headers("Content-Type:application/json")
    Single<BaseResp<GoodsResultBean>> getGoodsinfo(@Header("Ad-Access-Token") String header, @Body GoodsRequestBean requestBean);

    /**
     * Because the data type is Object, Gson parses any payload into generic maps, lists, strings
     * or Double numbers rather than into a typed bean.
     */
    @POST("adinfo/addAds")
    @Headers("Content-Type:application/json")
    Single<BaseResp<Object>> addAds(@Header("Ad-Access-Token") String header, @Body AddAdvertRequestBean requestBean);


}
