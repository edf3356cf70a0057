/*
 * Shows a single order's details. The id arrives as a string extra and is parsed to a long, then
 * one detail request is sent. Its result fills the address, the first goods item, the price
 * fields, the order number, the time and the log list. The loaded OrderDetail is kept in a field
 * so the logistics label's click handler can decide whether to open LogisticsActivity. AutoDispose
 * ties the request to this activity's lifecycle, and BaseDialogObserver hands the payload to
 * success.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.DefaultShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.ui.order.adapter.OrderLogsAdapter;
import com.selvatro.app.shoppingmall.ui.order.data.GoodsItem;
import com.selvatro.app.shoppingmall.ui.order.data.OrderDetail;
import com.selvatro.app.shoppingmall.ui.order.data.request.OrderDetailReq;
import com.selvatro.app.shoppingmall.ui.order.service.OrderService;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseSupportActivity {
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.default_shopping_address)
    DefaultShoppingAddress defaultShoppingAddress;
    @BindView(R.id.goods_info)
    GoodsInfoLayout goodsInfoLayout;
    @BindView(R.id.tv_total_price)
    AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_freight)
    AppCompatTextView tvFreight;
    @BindView(R.id.tv_payPrice)
    AppCompatTextView tvPayPrice;
    @BindView(R.id.tv_logistics)
    AppCompatTextView tvLogistics;
    @BindView(R.id.tv_order_num)
    AppCompatTextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    AppCompatTextView tvCreateTime;
    @BindView(R.id.recy_order_info)
    RecyclerView recyOrderInfo;
    private long orderId;
    private OrderLogsAdapter orderLogsAdapter;
    /**
     * Stays null until the detail request succeeds, and the logistics click handler checks for
     * that before reading it.
     */
    private OrderDetail orderDetail;

    /**
     * Sends the id as a string (orderId + ""), so 1024L travels as "1024". onCreate must therefore
     * read it with getStringExtra and parse it back.
     */
    public static void startThisAct(Activity activity, long orderId) {
        Intent intent = new Intent();
        intent.setClass(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId + "");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // StringUtil.parseToLong turns the string extra back into a long, and whatever value it
        // returns is used as the request's order id.
        orderId = StringUtil.parseToLong(getIntent().getStringExtra("orderId"));
        // initWidget must run before initData so that orderLogsAdapter exists by the time showData
        // fills it.
        initWidget();
        initData();
    }

    private void initWidget() {
        layoutHeader.backFinish(this);
        transStatusBar(layoutHeader, false);
        orderLogsAdapter = new OrderLogsAdapter(R.layout.item_order_info_layout, new ArrayList<>());
        recyOrderInfo.setLayoutManager(new LinearLayoutManager(this));
        recyOrderInfo.setAdapter(orderLogsAdapter);
        tvLogistics.setOnClickListener(v -> {
            // Logistics opens only when a loaded order has status 50. Before the response arrives,
            // or for any other status, a toast is shown instead.
            if (orderDetail != null && orderDetail.getOrder().getStatus() == 50) {
                LogisticsActivity.startActThis(this, orderDetail.getOrder().getOrderId());
            } else {
                ToastUtil.show("暂无物流信息");
            }
        });
    }

    private void initData() {
        OrderDetailReq orderDetailReq = new OrderDetailReq(orderId);
        // Binding to the activity lifecycle disposes the request if the screen is destroyed first,
        // so success is not delivered to a dead activity.
        BaseObservable.getNetSingle(
                        RetrofitFactory.getInstence().getService(OrderService.class).getOrderDetail(orderDetailReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<OrderDetail>(this) {
                    @Override
                    public void success(OrderDetail data) {
                        showData(data);
                    }
                });
    }

    /**
     * Stores the detail for the logistics click and then fills the views. Precondition: the
     * order's goods list holds at least one item, because only index 0 is read and get(0) on an
     * empty list throws.
     */
    private void showData(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        defaultShoppingAddress.setData(orderDetail.getOrder().getAddress());
        GoodsItem goodsItem = orderDetail.getOrder().getGoods().get(0);
        GoodsInfoLayout.GoodInfo goodInfo = new GoodsInfoLayout.GoodInfo();
        goodInfo.setGoodsPic(goodsItem.getGoodsPic());
        goodInfo.setGoodsTitle(goodsItem.getGoodsName());
        // Prices are shown as their plain string form via + "", with no currency formatting.
        goodInfo.setGoodsTeamPrice(goodsItem.getPrice() + "");
        goodInfo.setGoodsOriginPrice(goodsItem.getOriginPrice() + "");
        goodsInfoLayout.showdata(goodInfo);
        // Total shows the first item's totalPrice; freight and pay price come from the order.
        tvTotalPrice.setText(goodsItem.getTotalPrice() + "");
        tvFreight.setText(orderDetail.getOrder().getPostAmount() + "");
        tvPayPrice.setText(orderDetail.getOrder().getPayPrice() + "");
        tvOrderNum.setText(orderDetail.getOrder().getOrderNo());
        tvCreateTime.setText(orderDetail.getOrder().getOrderTime());
        // setNewInstance replaces the adapter's data with the order's log list rather than
        // appending to it.
        orderLogsAdapter.setNewInstance(orderDetail.getOrder().getOrderLogs());
    }
}
