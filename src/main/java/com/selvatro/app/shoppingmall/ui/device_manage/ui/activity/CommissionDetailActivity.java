/*
 * Shows a paged list of commission records fetched with a cursor from the account-details
 * endpoint. The first page loads on create. Pull-to-refresh resets the cursor to zero and replaces
 * the list, while the adapter's load-more module asks for the next page at the list end and
 * appends it. Each reply stores its lastId for the next request, and its hasNext flag decides
 * whether the adapter may load further. The httpType marker is set before each request and tells
 * the single success handler whether to append or replace.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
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
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.device_manage.adapter.CommissionDetailAdapter;
import com.selvatro.app.shoppingmall.ui.device_manage.data.CommissionDetail;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestCommissionDetails;
import com.selvatro.app.shoppingmall.ui.device_manage.service.DeviceManageService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.AdapterLoadMoreView;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

import java.util.ArrayList;

/**
 * 分润金额
 */
public class CommissionDetailActivity extends BaseSupportActivity implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    private CommissionDetailAdapter commissionDetailAdapter;

    /**
     * Paging cursor sent with each request, where 0 asks for the first page and each reply
     * overwrites it. A first call sends (0, 20, 9); if the reply carries lastId 57, the next
     * load-more sends (57, 20, 9).
     */
    private long lastId = 0;
    private int size = 20;
    private int type = 9;//9分润金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_detail);
        ButterKnife.bind(this);

        initWidget();
        initData();
    }

    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommissionDetailActivity.class);
        context.startActivity(intent);
    }
    private void initWidget() {
        transStatusBar(layoutHeader, true);
        layoutHeader.backFinish(this);
        //刷新
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout's own pull-up loading is turned off, so further pages come only from
        // the adapter's load-more module wired below.
        refreshLayout.setEnableLoadMore(false);
        //明细
        commissionDetailAdapter = new CommissionDetailAdapter(R.layout.item_commission_detail_layout, new ArrayList<>());
        commissionDetailAdapter.getLoadMoreModule().setLoadMoreView(new AdapterLoadMoreView());
        commissionDetailAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(commissionDetailAdapter);

    }
    private void initData() {
        getCommissionDetails();
    }

    private void getCommissionDetails() {
        RequestCommissionDetails requestCommissionDetails = new RequestCommissionDetails(lastId, size, type);
        BaseObservable.<CommissionDetail>getNetSingle(RetrofitFactory.getInstence().getService(DeviceManageService.class)
                        .commissionDetails(requestCommissionDetails))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<CommissionDetail>(this) {
                    @Override
                    public void success(CommissionDetail result) {
                        lastId = result.getLastId();
                        // Load-more replies are appended; any other marker, such as the one
                        // onRefresh sets, replaces the list.
                        if (httpType.equals("httpLoadMore")) {
                            // loadMoreComplete leaves the module ready to fire onLoadMore again,
                            // while loadMoreEnd stops further loading once the server reports no
                            // next page.
                            if(result.isHasNext()){
                                commissionDetailAdapter.getLoadMoreModule().loadMoreComplete();
                            }else{
                                commissionDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            commissionDetailAdapter.addData(result.getList());
                        } else {
                            if (!result.isHasNext()) {
                                commissionDetailAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            commissionDetailAdapter.setNewInstance(result.getList());
                            // Ends both the pull-down refresh animation and any pull-up state of
                            // the refresh layout after the list is replaced.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }
    @Override
    public void onLoadMore() {
        httpType = "httpLoadMore";
        getCommissionDetails();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the cursor so the refresh fetches the first page again instead of continuing
        // after the last record shown.
        lastId = 0;
        httpType = "httpRefresh";
        getCommissionDetails();
    }
}
