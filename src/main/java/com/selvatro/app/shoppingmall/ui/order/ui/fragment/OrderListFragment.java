/*
 * Shows a paged list of orders for one status and lets the user act on each order. The first load,
 * pull-to-refresh and the public refreshData all reset the lastId cursor and replace the list. The
 * adapter's load-more appends the next page from the cursor that the previous response returned.
 * The inherited httpType field is set before each request, and the shared success and error
 * callbacks read it to decide between replacing and appending. Tapping a row opens the order
 * details. The two row buttons either confirm receipt through a status change or open
 * PayListActivity for that order.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.fragment;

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

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.AdapterLoadMoreView;
import com.selvatro.app.shoppingmall.ui.order.adapter.OrderItemAdapter;
import com.selvatro.app.shoppingmall.ui.order.data.GoodsOrdersItem;
import com.selvatro.app.shoppingmall.ui.order.data.ResponseOrderList;
import com.selvatro.app.shoppingmall.ui.order.data.request.ChangeOrderStatusReq;
import com.selvatro.app.shoppingmall.ui.order.data.request.OrderListReq;
import com.selvatro.app.shoppingmall.ui.order.service.OrderService;
import com.selvatro.app.shoppingmall.ui.order.ui.activity.OrderDetailActivity;
import com.selvatro.app.shoppingmall.ui.order.ui.activity.OrderListActivity;
import com.selvatro.app.shoppingmall.ui.pay.PayListActivity;

import java.util.ArrayList;

public class OrderListFragment extends BaseSupportFragment implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener {
    private View mView;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Paging cursor: 0 asks for the first page, and every successful response overwrites it with
     * the server's lastId so the next load-more continues after that point.
     */
    private long lastId = 0L;
    /**
     * Page size, sent unchanged with every list request.
     */
    private int size = 10;
    /**
     * Status filter sent in every OrderListReq; it stays 0 when the fragment is built with the
     * no-arg constructor and has no arguments.
     */
    private int status = 0;

    /**
     * Created once per fragment instance, so the same adapter and its data survive view
     * re-creation while this instance lives.
     */
    private OrderItemAdapter orderItemAdapter = new OrderItemAdapter(R.layout.item_order_list_layout, new ArrayList());
    /**
     * Forwarded to PayListActivity, which prefixes its payment-finished event tag with it.
     */
    private String tag;

    public OrderListFragment() {
    }

    /**
     * The values also go into the arguments Bundle because the framework rebuilds fragments
     * through the no-arg constructor, and l_onCreateView restores status and tag from there.
     */
    public OrderListFragment(int status, String tag) {
        this.status = status;
        this.tag = tag;
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("tag", tag);
        setArguments(args);
    }

    /**
     * Public reload from the first page; it behaves exactly like the initial load, replacing the
     * list.
     */
    public void refreshData() {
        initData();
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("l_onCreateView");
        // Arguments win over the field values, so a re-created fragment gets back the status and
        // tag it was built with.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
            tag = getArguments().getString("tag");
        }
        // The view is inflated and bound only the first time; later calls reuse mView, yet
        // initWidget and initData still run on every call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_list, null, false);
            ButterKnife.bind(this, mView);
        }
        initWidget();
        initData();

        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void l_onResumeFragment() {

    }

    @Override
    public void l_onHideFragment() {

    }

    /**
     * The adapter's load-more module handles paging, so the refresh layout's own load-more is
     * switched off to keep only one trigger.
     */
    private void initWidget() {
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.setAdapter(orderItemAdapter);

        orderItemAdapter.setOnItemClickListener(this);
        orderItemAdapter.setOnItemChildClickListener(this);
        //设置子view的点击事件
        orderItemAdapter.addChildClickViewIds(R.id.tv_sure_receiving, R.id.tv_pay);

        orderItemAdapter.getLoadMoreModule().setLoadMoreView(new AdapterLoadMoreView());
        orderItemAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The "httpInit" value sends the response down the replace branch; lastId must be reset first
     * or the request would start mid-list.
     */
    private void initData() {
        httpType = "httpInit";
        lastId = 0L;
        getOrderListData();
    }

    /**
     * Single request path shared by init, refresh and load-more; AutoDispose ties the subscription
     * to this fragment's lifecycle so callbacks stop with it.
     */
    private void getOrderListData() {
        OrderListReq orderListReq = new OrderListReq(lastId, size, status);
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(OrderService.class).getOrderList(orderListReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<ResponseOrderList>(this) {
                    @Override
                    public void success(ResponseOrderList responseOrderList) {
                        LogUtils.i("httpType:" + httpType);
                        // The cursor is updated before branching, so it advances even when the
                        // page is empty.
                        lastId = responseOrderList.getLastId();
                        // Only "httpLoadMore" appends; "httpInit" and "httpRefresh" both take the
                        // replace branch.
                        if (httpType.equals("httpLoadMore")) {
                            //加载更多
                            if (responseOrderList.isHasNext()) {
                                orderItemAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                orderItemAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            orderItemAdapter.addData(responseOrderList.getGoodsOrders());

                        } else {
                            // Replaces the whole list; if hasNext is false, loadMoreEnd stops
                            // further automatic load-more, e.g. a first page of 3 orders with no
                            // next page.
                            orderItemAdapter.setNewInstance(responseOrderList.getGoodsOrders());
                            if (!responseOrderList.isHasNext()) {
                                orderItemAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            // Closes both refresh-layout indicators so a pull-to-refresh spinner
                            // ends after the new data is shown.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        super.error(throwable);
                        // A failed load-more marks the module as failed and keeps the current
                        // rows; any other failure only stops the refresh spinner.
                        if (httpType.equals("httpLoadMore")) {
                            orderItemAdapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // The position indexes the adapter's data directly, and the cast requires every row to be
        // a GoodsOrdersItem.
        GoodsOrdersItem item = (GoodsOrdersItem) orderItemAdapter.getData().get(i);
        // An order with status 10 does not open details; it only shows a toast asking to pay
        // first.
        if (item.getStatus() != 10) {
            OrderDetailActivity.startThisAct(getActivity(), item.getOrderId());
        } else {
            ToastUtil.show("请先付款");
        }
    }

    @Override
    public void l_onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        httpType = "httpRefresh";
        lastId = 0L;
        getOrderListData();
    }


    @Override
    public void onLoadMore() {
        httpType = "httpLoadMore";
        getOrderListData();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Both row buttons resolve the row the same way as onItemClick.
        GoodsOrdersItem item = (GoodsOrdersItem) orderItemAdapter.getData().get(i);
        if (view.getId() == R.id.tv_sure_receiving) {
            // 70 is sent as the new order status for the confirm-receipt button.
            sureReceiving(item, 70);
        } else if (view.getId() == R.id.tv_pay) {
            // Opens payment for this order with its id, number and price, passing tag so the pay
            // screen can label its finish event.
            PayListActivity.startThisAct(getActivity(), item.getOrderId(), item.getOrderNo(), item.getPayPrice(), tag);
        }
    }

    /**
     * On success the list reloads from the first page and the host's tabs refresh; the cast means
     * the fragment must be hosted by OrderListActivity. Errors are left to BaseDialogObserver.
     */
    private void sureReceiving(GoodsOrdersItem item, int status) {
        ChangeOrderStatusReq changeOrderStatusReq = new ChangeOrderStatusReq(item.getOrderId(), status);
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(OrderService.class).changeOrderStatus(changeOrderStatusReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<Object>(this) {
                    @Override
                    public void success(Object o) {
                        initData();
                        ((OrderListActivity) getActivity()).refreshTab();
                    }
                });
    }
}
