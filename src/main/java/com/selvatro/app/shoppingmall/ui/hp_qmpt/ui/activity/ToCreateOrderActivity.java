/*
 * Checkout screen for one goods item. It reads the goods id, the attribute id and a starting
 * quantity from the intent, asks the server for price and address info, and shows the goods,
 * postage and total. The price request repeats whenever the quantity changes, an address arrives
 * by event, or an address-list sync finds no usable chosen address. The chosen address lives in
 * the DefaultShoppingAddress widget, whose id (-1 for none) feeds both the price request and order
 * creation. Submitting creates the order and opens the pay screen.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.CreatedOrder;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.ToCreateOrderInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.CreateOrderReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.GoodsOrderInfoReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.AddShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.DefaultShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.ModifiedCount;
import com.selvatro.app.shoppingmall.ui.order.ui.activity.OrderListActivity;
import com.selvatro.app.shoppingmall.ui.pay.PayListActivity;
import com.selvatro.app.shoppingmall.ui.shop_address.ShoppingAddressListActivity;
import com.selvatro.app.shoppingmall.ui.shop_address.data.AddressList;
import com.selvatro.app.shoppingmall.ui.shop_address.service.AddressService;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class ToCreateOrderActivity extends BaseSupportActivity {
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.default_shopping_address)
    DefaultShoppingAddress defaultShoppingAddress;
    @BindView(R.id.add_shopping_address)
    AddShoppingAddress addShoppingAddress;
    @BindView(R.id.goods_info)
    GoodsInfoLayout goodsInfoLayout;
    @BindView(R.id.modified_count)
    ModifiedCount modifiedCount;
    @BindView(R.id.tv_post_amount)
    AppCompatTextView tvPostAmount;
    @BindView(R.id.tv_total_price)
    AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_sure_order)
    AppCompatTextView tvSureOrder;

    /**
     * The ids default to -1 and count to 1 when the intent lacks them. count only seeds the
     * counter widget; later requests read the quantity from modifiedCount.
     */
    private long goodsId;
    private long goodsAttrId;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_create_order);
        ButterKnife.bind(this);
        goodsId = getIntent().getLongExtra("goodsId", -1);
        goodsAttrId = getIntent().getLongExtra("goodsAttrId", -1);
        count = getIntent().getIntExtra("count", 1);
        transStatusBar(layoutHeader, false);
        initWidget();
        getGoodsPriceInfo();
    }

    private void initWidget() {
        layoutHeader.backFinish(this);
        // The count is seeded before the listener is registered, so the seed cannot fire it. Each
        // later change reloads price info for the new quantity.
        modifiedCount.setCount(count);
        modifiedCount.setOnCountChangedListener(currCount -> getGoodsPriceInfo());
        // Both address widgets open the same address list, whichever one is visible.
        addShoppingAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                skipToAddressListActivity();
            }
        });
        defaultShoppingAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                skipToAddressListActivity();
            }
        });
        tvSureOrder.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // -1 from the widget means no address is chosen, so the order is refused with a
                // toast until one is.
                if (defaultShoppingAddress.getAddressId() == -1) {
                    ToastUtil.show("请选择收获地址");
                    return;
                }
                createOrder();
            }
        });

    }

    /**
     * Builds the order from the widget's address id and the counter's current quantity, not from
     * the intent's count. On success the pay screen receives the order id, the order number, the
     * pay price and TAG, the prefix this activity matches in onEventMainThread.
     */
    private void createOrder() {
        CreateOrderReq orderReq = new CreateOrderReq();
        orderReq.setAddressId(defaultShoppingAddress.getAddressId());
        orderReq.setGoodsAttrId(goodsAttrId);
        orderReq.setGoodsId(goodsId);
        orderReq.setGoodsNum(modifiedCount.getCount());
        BaseObservable.getNetSingle(
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .createOrder(orderReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<CreatedOrder>(this, true) {
                    @Override
                    public void success(CreatedOrder orderResp) {
                        PayListActivity.startThisAct(ToCreateOrderActivity.this,
                                orderResp.getOrderId(), orderResp.getOrderNo(),
                                orderResp.getPayPrice(), TAG);
                    }
                });
    }

    /**
     * Sends the current address id (possibly -1) and the quantity, and hands the reply to
     * updateData. Each call is a separate request, so after quick count changes several can be in
     * flight, and whichever reply arrives last decides what the views show.
     */
    private void getGoodsPriceInfo() {
        long addressId = defaultShoppingAddress.getAddressId();
        GoodsOrderInfoReq req = new GoodsOrderInfoReq();
        req.setGoodsId(goodsId);
        req.setAddressId(addressId);
        req.setGoodsAttrId(goodsAttrId);
        req.setGoodsNum(modifiedCount.getCount());
        BaseObservable.getNetSingle(
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .toCreateOrder(req))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<ToCreateOrderInfo>(this, true) {
                    @Override
                    public void success(ToCreateOrderInfo info) {
                        updateData(info);
                    }
                });
    }

    /**
     * hasAddress decides which address widget is visible. With no address, the default widget is
     * reset with an empty Address before hiding, so the submit check and later requests read the
     * reset id, not an old one.
     */
    private void updateData(ToCreateOrderInfo info) {
        if (info.isHasAddress()) {
            addShoppingAddress.setVisibility(View.GONE);
            defaultShoppingAddress.setVisibility(View.VISIBLE);
            defaultShoppingAddress.setData(info.getAddress());
        } else {
            addShoppingAddress.setVisibility(View.VISIBLE);
            defaultShoppingAddress.setData(new Address());
            defaultShoppingAddress.setVisibility(View.GONE);
        }
        // Only the first goods entry is shown; the list must have at least one element or get(0)
        // throws.
        GoodsInfo goods = info.getGoods().get(0);
        GoodsInfoLayout.GoodInfo goodInfo = new GoodsInfoLayout.GoodInfo();
        goodInfo.setGoodsPic(goods.getPic());
        goodInfo.setGoodsTitle(goods.getTitle());
        goodInfo.setGoodsTeamPrice("" + goods.getPrice());
        goodInfo.setGoodsOriginPrice("" + goods.getOriginPrice());
        goodsInfoLayout.showdata(goodInfo);
        tvTotalPrice.setText(goods.getPrice() + "");
        tvPostAmount.setText(info.getPostAmount() + "");
        // Set after the unit price above, so the server's total is what stays on screen.
        tvTotalPrice.setText(info.getTotalPrice() + "");
    }


    /**
     * Passes TAG as the "tag" extra; the same TAG prefixes the changeAddress tag matched in
     * onEventMainThread.
     */
    private void skipToAddressListActivity() {
        Intent intent = new Intent(this, ShoppingAddressListActivity.class);
        intent.putExtra("tag", TAG);
        startActivity(intent);
    }

    @Override
    public void onEventMainThread(EventMsg msg) {
        // A picked address is shown at once and prices are reloaded, because postage and total
        // depend on the address id sent; the event object must be an Address for the cast. payOK
        // opens the order list. defaulfAddress has no TAG prefix, so it matches from any sender.
        if (msg.getTag().equals(TAG + "changeAddress")) {
            Address address = (Address) msg.getObject();
            defaultShoppingAddress.setData(address);
            defaultShoppingAddress.setVisibility(View.VISIBLE);
            addShoppingAddress.setVisibility(View.GONE);
            getGoodsPriceInfo();
        } else if (msg.getTag().equals(TAG + "payOK")) {
            startActivity(new Intent(this, OrderListActivity.class));
        } else if (msg.getTag().equals("defaulfAddress")) {
            syncAddress();
        }

    }

    // Reloads the price info when no address is selected or the selected one is no longer in the list
    private void syncAddress() {
        BaseObservable.getNetSingle(RetrofitFactory.getInstence()
                .getService(AddressService.class)
                .requestAddressList(YouweiApplication.getInstance().YouweiCommon))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<AddressList>(this) {
                    @Override
                    public void success(AddressList addressList) {
                        // With a non-empty list, no chosen address (-1) always reloads. A chosen
                        // address reloads only if its id is absent: chosen id 7 with list ids 3
                        // and 5 reloads, and with 7 present nothing happens.
                        if (addressList.getList().size() > 0) {
                            long currId = defaultShoppingAddress.getAddressId();
                            if (currId == -1) {
                                getGoodsPriceInfo();
                                return;
                            } else {
                                boolean onList = false;
                                for (int i = 0; i < addressList.getList().size(); i++) {
                                    Address address = addressList.getList().get(i);
                                    if (address.getAddressId() == currId) {
                                        onList = true;
                                        break;
                                    }
                                }
                                if (!onList) {
                                    getGoodsPriceInfo();
                                }
                            }
                        } else {
                            // An empty list means no address is left, so the widget is reset
                            // before the reload and the request carries its reset id.
                            defaultShoppingAddress.setData(new Address());
                            getGoodsPriceInfo();
                        }
                    }
                });
    }
}
