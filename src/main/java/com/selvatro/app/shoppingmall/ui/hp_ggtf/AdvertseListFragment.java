/*
 * Shows a pull-to-refresh RecyclerView of adverts and loads them in pages of 10 from one of two
 * endpoints, chosen by type. setType has to run before lazy init, because initList reads type and
 * subType once to configure the adapter. Lazy init wires the refresh listener and then calls
 * autoRefresh, which resets lastId to 0 and calls getData(true). The adapter's load-more listener
 * later calls getData(false) with the stored cursor. Each successful response saves its lastId,
 * replaces the list on a first page or appends otherwise, and sets the load-more state from
 * hasNext. isRefresh makes updateFreshStatus close the refresh header only after a pull refresh.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseRxSupportFragment;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.shoppingmall.AdvertDeliveryHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GetAdvertReqeustBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GetAdvertResultBean;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.adpter.AdvertQuickAdapter;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.AdvertInfo;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.GetAdvertRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.GetDeliveryAdvertResultBean;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.AdapterLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class AdvertseListFragment extends BaseRxSupportFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_advert)
    RecyclerView recyclerView;
    /**
     * Created in initList, so it stays null until lazy init; onStop checks for that.
     */
    private AdvertQuickAdapter advertQuickAdapter;
    /**
     * Cached so the layout is inflated and bound once; later calls to onRealCreateView return the
     * same view.
     */
    private View mView;
    /**
     * Picks the endpoint in getData: 1 goes to getDeliveryAdvert, while 2 and 3 go to
     * getAdvertHouse.
     */
    private int type = TYPE_NORMAL;
    /**
     * Sent as status in delivery requests and as adInfoStatus in approved-ads requests.
     * ChooseAdvertActivity sets it to TYPE_CHECKED, which is 1.
     */
    private int subType;
    /**
     * Read only by getDeliveryAdvert, which sends it as advertisingType.
     */
    private int advertisingType = 0;
    /**
     * Paging cursor. 0 asks for the first page; each successful response overwrites it, and only a
     * pull refresh resets it.
     */
    private long lastId = 0;
    // 标识是否刷新
    private boolean isRefresh = false;

    public static final int TYPE_NORMAL = 1; //普通
    public static final int TYPE_CHOOSE = 2;//选择广告


    /**
     * Status codes passed as subType. TYPE_DELIVER shares the value 1 with TYPE_NORMAL, so the
     * TYPE_DELIVER test in initList matches type 1.
     */
    public static final int TYPE_DELIVERYING = 1; //派发中
    public static final int TYPE_FINISHED = 2; //已结束
    public static final int TYPE_FAILED = -1; //'投放失败（下架）'
    public static final int TYPE_CHECKING = 0;//'审核中'
    public static final int TYPE_CHECKED = 1;//'审核通过'
    public static final int TYPE_DELIVER = 1;

    /**
     * These share values with the type codes: TYPE_EXACT equals TYPE_CHOOSE (2), and getData
     * routes 2 and 3 to the same endpoint.
     */
    public static final int TYPE_ADVERT_HOUSE = 3; //广告仓库
    public static final int TYPE_EXACT = 2;//精准广告

    @Override
    public View onRealCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.adv_list_fragment_layout, null, false);
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    /**
     * Sets only type. subType and advertisingType keep earlier values, which are 0 unless set
     * before. After lazy init, a changed type still changes the endpoint in getData, but the
     * adapter keeps the mode initList gave it.
     */
    public void setType(int type) {
        MyLog.e(TAG, "setType -- type=" + type);
        this.type = type;
    }

    public void setType(int type, int subType) {
        MyLog.e(TAG, "setType -- type=" + type + " subType=" + subType);
        this.type = type;
        this.subType = subType;
    }

    public void setType(int type, int subType, int advertisingType) {
        MyLog.e(TAG, "setType -- type=" + type + " subType=" + subType + "  advertisingType=" + advertisingType);

        this.type = type;
        this.subType = subType;
        this.advertisingType = advertisingType;
    }


    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        setShowProcessDialog(false);

        // Paging runs through the adapter's load-more module, and the layout's own load-more is
        // switched off below.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The cursor goes back to 0 so the first page is fetched. isRefresh lets the
                // response close the refresh header.
                lastId = 0;
                isRefresh = true;
                getData(true);
            }
        });
        refreshLayout.setEnableLoadMore(false);

        // initList must run before autoRefresh, because the refresh listener starts a request
        // whose callbacks write into advertQuickAdapter.
        initList();
        refreshLayout.autoRefresh();
    }

    private void initList() {
        advertQuickAdapter = new AdvertQuickAdapter(R.layout.advertse_info_layout);
        // Types 1 and 3 also pass subType to the adapter; type 2 (choose) passes only type.
        if (type == TYPE_ADVERT_HOUSE || type == TYPE_DELIVER) {
            advertQuickAdapter.setType(type, subType);
        } else {
            advertQuickAdapter.setType(type);
        }
        advertQuickAdapter.setActivity(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(advertQuickAdapter);
        advertQuickAdapter.getLoadMoreModule().setLoadMoreView(new AdapterLoadMoreView());
        // Fires when the list is scrolled to its end and requests the next page from the current
        // lastId, appending the results.
        advertQuickAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MyLog.e(TAG, " --- onLoadMore ---- ");
                getData(false);
            }
        });
        advertQuickAdapter.setEmptyView(R.layout.advert_list_empty_layout);

    }

    /**
     * isFrist true replaces the list and false appends. A type other than 1, 2 or 3 sends no
     * request.
     */
    private void getData(boolean isFrist) {
        if (type == 1) {
            getDeliveryAdvert(isFrist);
        } else if (type == 2) {
            getAdvertHouse(isFrist);
        } else if (type == 3) {
            getAdvertHouse(isFrist);
        }
    }

    /**
     * Closes an open refresh and settles a pending load-more so neither indicator is left running
     * after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        updateFreshStatus(true);

        if (advertQuickAdapter != null) {
            if (advertQuickAdapter.getLoadMoreModule().isLoading()) {
                advertQuickAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }

    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onResumeFragment() {

    }

    /**
     * Fetches approved adverts with the token, the lastId cursor, subType as adInfoStatus and a
     * page size of 10.
     */
    private void getAdvertHouse(boolean isFrist) {
        AdvertDeliveryHttpService httpService = RetrofitHttpServiceImpl.getAdvertDeliveryHttpService();
        GetAdvertReqeustBean reqeustBean = new GetAdvertReqeustBean();
        reqeustBean.lastId = lastId;
        reqeustBean.adInfoStatus = subType;
        reqeustBean.size = 10;
        // AutoDispose binds the subscription to this fragment's lifecycle, so the callbacks are
        // dropped with it.
        BaseObservable.getNetSingle(httpService.getApprovedAds(TokenData.getToken(), reqeustBean)).to(
                AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)
                )
        ).subscribe(new BaseDialogObserver<GetAdvertResultBean>(baseView) {
            @Override
            public void success(GetAdvertResultBean resultBean) {

                // The cursor is stored before the content check, so it moves even on an empty
                // page. For example, a refresh sends lastId 0, gets back 57, and the next
                // load-more sends 57.
                lastId = resultBean.lastId;
                MyLog.e(TAG, "isRefresh=" + isRefresh + "  getAdvertHouse 1111 ");
                // An empty page marks load-more as failed. An empty first page also clears the
                // list.
                if (resultBean.adinfos.size() == 0) {
                    if (isFrist) {
                        advertQuickAdapter.setNewInstance(new ArrayList<>());
                    }
                    advertQuickAdapter.getLoadMoreModule().loadMoreFail();
                    updateFreshStatus(true);
                } else {
                    // The refresh header closes before the list changes. setNewInstance swaps in
                    // the first page, and addData appends later pages.
                    updateFreshStatus(true);
                    if (isFrist) {
                        MyLog.e(TAG, "getAdvertHouse 2222 ");
                        advertQuickAdapter.setNewInstance(convertToAdvertInfo(resultBean));
                    } else {
                        MyLog.e(TAG, "getAdvertHouse 3333 ");
                        advertQuickAdapter.addData(convertToAdvertInfo(resultBean));

                    }
                    // When hasNext is false, loadMoreEnd stops further load-more triggers.
                    // Otherwise loadMoreComplete lets the next scroll to the end fetch again.
                    if (!resultBean.hasNext) {
                        MyLog.e(TAG, "getAdvertHouse 4444 ");
                        advertQuickAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        advertQuickAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                super.error(e);
                advertQuickAdapter.getLoadMoreModule().loadMoreFail();
                updateFreshStatus(false);

            }
        });
    }

    /**
     * Finishes the header only when a pull refresh opened it, then clears isRefresh so that plain
     * page loads leave the header alone.
     */
    private void updateFreshStatus(boolean success) {

        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            isRefresh = false;
        }
    }

    /**
     * Same paging flow as getAdvertHouse, but against getAdvertising. It also sends
     * advertisingType and passes subType as status.
     */
    private void getDeliveryAdvert(boolean isFrist) {
        AdvertDeliveryHttpService httpService = RetrofitHttpServiceImpl.getAdvertDeliveryHttpService();
        GetAdvertRequestBean reqeustBean = new GetAdvertRequestBean();
        reqeustBean.advertisingType = advertisingType;
        reqeustBean.lastId = lastId;
        reqeustBean.status = subType;
        reqeustBean.size = 10;
        BaseObservable.getNetSingle(httpService.getAdvertising(TokenData.getToken(), reqeustBean)).to(
                AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)
                )
        ).subscribe(new BaseDialogObserver<GetDeliveryAdvertResultBean>(baseView) {
            @Override
            public void success(GetDeliveryAdvertResultBean resultBean) {
                MyLog.e(TAG, "getDeliveryAdvert resultBean=" + resultBean);
                lastId = resultBean.lastId;
                MyLog.e(TAG, "getDeliveryAdvert 1111 " + resultBean);
                // An empty page is handled as in getAdvertHouse: it clears the list only on a
                // first load and marks load-more as failed.
                if (resultBean.advertisingInfos.size() == 0) {
                    if (isFrist) {
                        advertQuickAdapter.setNewInstance(new ArrayList<>());
                    }
                    advertQuickAdapter.getLoadMoreModule().loadMoreFail();
                    updateFreshStatus(true);
                } else {
                    updateFreshStatus(true);
                    if (isFrist) {
                        advertQuickAdapter.setNewInstance(convertToAdvertInfo(resultBean));
                    } else {
                        MyLog.e(TAG, "getDeliveryAdvert 3333 ");
                        advertQuickAdapter.addData(convertToAdvertInfo(resultBean));

                    }

                    if (resultBean.hasNext) {
                        advertQuickAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        advertQuickAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }

            }

            @Override
            public void error(Throwable e) {
                super.error(e);
                advertQuickAdapter.getLoadMoreModule().loadMoreFail();
                updateFreshStatus(true);
            }
        });
    }

    /**
     * Maps delivery records to AdvertInfo, carrying displayTimes as showCount and totalPrice as a
     * double.
     */
    private List<AdvertInfo> convertToAdvertInfo(GetDeliveryAdvertResultBean adAdvertResultBean) {
        List<AdvertInfo> list = new ArrayList<>();
        for (GetDeliveryAdvertResultBean.AdvertisingInfo advertisingInfo : adAdvertResultBean.advertisingInfos) {
            AdvertInfo info = new AdvertInfo();
            info.adId = advertisingInfo.id;
            info.pic = advertisingInfo.pic;
            info.title = advertisingInfo.title;
            info.detail = advertisingInfo.content;
            info.showCount = advertisingInfo.displayTimes;
            info.updateTime = advertisingInfo.updateTime;
            // doubleValue needs totalPrice to be non-null, and it can lose digits beyond double
            // precision.
            info.totalPrice = advertisingInfo.totalPrice.doubleValue();
            info.advertType = advertisingInfo.type;
            list.add(info);
            MyLog.e(TAG,"convertToAdvertInfo--->  "+info);
        }

        return list;
    }

    /**
     * Approved-ad records have no display count or price, so showCount and totalPrice keep
     * AdvertInfo's initial values.
     */
    private List<AdvertInfo> convertToAdvertInfo(GetAdvertResultBean getAdvertResultBean) {
        List<AdvertInfo> list = new ArrayList<>();
        for (GetAdvertResultBean.Adinfo adinfo : getAdvertResultBean.adinfos) {
            AdvertInfo info = new AdvertInfo();
            info.adId = adinfo.id;
            info.pic = adinfo.pic;
            info.title = adinfo.title;
            info.detail = adinfo.content;
            info.updateTime = adinfo.updateTime;
            info.advertType = adinfo.type;
            list.add(info);
        }
        return list;
    }
}
