/*
 * Builds the confirmation screen for joining a team order identified by the goodTeamsId intent
 * extra. initData fetches the order details from QmptService, and showData stores them in
 * createTeamOrder and fills the address, goods, team-progress and first-join views. The user can
 * pick an address through ShoppingAddressListActivity, share the goods, or confirm. Confirming may
 * first go through a hint dialog that can be turned off, then creates the order and opens
 * PayListActivity. Event-bus messages tagged with this screen's TAG update the address or open
 * PtSuccessActivity, and a "defaulfAddress" message re-checks the address against the server list.
 * createOrder and the share listener both rely on createTeamOrder being loaded, and
 * createTeamOrder relies on defaultShoppingAddress holding a selected address id.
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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.CreatedOrder;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.ToCreateTeamOrder;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.CreateTeamOrderReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptGoodsTeamDetailsReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.AddShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.DefaultShoppingAddress;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtFirstPersonInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtPersonInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.goods_share.GoodsShareGoodsInfoView;
import com.selvatro.app.shoppingmall.ui.pay.PayListActivity;
import com.selvatro.app.shoppingmall.ui.shop_address.ShoppingAddressListActivity;
import com.selvatro.app.shoppingmall.ui.shop_address.data.AddressList;
import com.selvatro.app.shoppingmall.ui.shop_address.service.AddressService;
import com.selvatro.app.shoppingmall.widget.CommonHeader;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareBean;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareDialog;
import com.selvatro.app.ui.dialog.CommonDialog;

public class ToCreatePtOrderActivity extends BaseSupportActivity {
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.default_shopping_address)
    DefaultShoppingAddress defaultShoppingAddress;
    @BindView(R.id.add_shopping_address)
    AddShoppingAddress addShoppingAddress;
    @BindView(R.id.goods_info)
    GoodsInfoLayout goodsInfoLayout;
    @BindView(R.id.tv_person)
    AppCompatTextView tvPerson;
    @BindView(R.id.tv_gain_num)
    AppCompatTextView tvGainNum;
    @BindView(R.id.tv_sure_pt)
    AppCompatTextView tvSurePt;
    @BindView(R.id.pt_person_layout)
    PtPersonInfoLayout ptPersonLayout;
    @BindView(R.id.pt_firsr_person_info_layout)
    PtFirstPersonInfoLayout ptFirsrPersonInfoLayout;
    /**
     * Holds the latest server response. showData replaces it wholesale, and the share listener and
     * createOrder read goods and account data from it.
     */
    private ToCreateTeamOrder createTeamOrder = new ToCreateTeamOrder();
    /**
     * Id of the goods team, sent with the details request and passed on to PtSuccessActivity after
     * payment.
     */
    private long goodTeamsId;
    private CommonDialog hintDialog;
    MobShareDialog shareDialog = new MobShareDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_create_pt_order);
        // Must follow setContentView, because the binding looks its views up in the decor view.
        ButterKnife.bind(this);
        BarUtils.transparentStatusBar(this);
        // The status bar is made transparent, so the header is pushed down by the status bar
        // height to avoid sitting under it.
        BarUtils.addMarginTopEqualStatusBarHeight(layoutHeader);
        // Becomes -1 when the extra is missing. The value is still sent to the server unchecked.
        goodTeamsId = getIntent().getLongExtra("goodTeamsId", -1L);
        // Listeners and the dialog are set up before the request starts, so they exist by the time
        // showData runs.
        initWidget();
        initData();
    }

    private void initWidget() {
        layoutHeader.backFinish(this);
        // The dialog message warns that team-price orders placed by winning users cannot be
        // returned except for quality problems.
        CommonDialog.stParameter parameter = new CommonDialog.stParameter();
        parameter.title = "温馨提示";
        parameter.message = "拼团商品为活动特价产品，拼中的用户会产生订单。非质量原因订单暂时无法退货，有其他疑问可联系客服解决。";
        parameter.confirmText = "我知道了";
        parameter.cancelText = "不再提示";
        hintDialog = new CommonDialog(this, parameter, new CommonDialog.OnButtonListener() {
            @Override
            public void onConfirmClickListener(View v) {
                // Confirming proceeds with the order, after the same address check as a direct
                // tap.
                createTeamOrder();
                hintDialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View v) {
                // "Never show again" only stores the preference and does not place an order. Later
                // taps on tvSurePt read this flag and skip the dialog.
                SharePreferenceUtils.setBoolean(ToCreatePtOrderActivity.this,"howPtHinDialog",false);
                hintDialog.dismiss();
            }
        });
        // Both address widgets open the same list, whether an address is shown or the add prompt
        // is.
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
        tvSurePt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The preference defaults to true, so the dialog appears on every tap until the
                // user chooses "never show again".
                if(SharePreferenceUtils.getBoolean(ToCreatePtOrderActivity.this,"howPtHinDialog",true)){
                    hintDialog.show();
                }else{
                    createTeamOrder();
                }
            }
        });
        ptPersonLayout.setShareClickListener(view -> {
            // The share view needs the goods data, so sharing is refused until initData has
            // succeeded.
            if(null==createTeamOrder.getGoodsTeams()){
                ToastUtil.show("请等待数据加载完毕");
                 return;
            }
            MobShareBean.Builder builder = new MobShareBean.Builder();
            GoodsShareGoodsInfoView shareView = new GoodsShareGoodsInfoView(this);
            shareView.showData(createTeamOrder.getGoodsTeams());
            // A new share view is built on every tap, but the same dialog object is reused and
            // given that view each time.
            shareDialog.createCenterDialog(this, MobShareDialog.emShareMode.LAYOUT_VIEW,shareView,builder.build(),null);
            shareDialog.show();
        });
    }

    /**
     * @desc 跳转到地址列表页
     */
    private void skipToAddressListActivity() {
        Intent intent = new Intent(this, ShoppingAddressListActivity.class);
        // Passes this screen's TAG on to the address list screen. onEventMainThread matches
        // incoming messages on TAG + "changeAddress" and TAG + "payOK".
        intent.putExtra("tag", TAG);
        startActivity(intent);
    }

    /**
     * Handles three tags. A chosen address is shown directly. A successful payment leads to
     * PtSuccessActivity for the same goodTeamsId. "defaulfAddress", which carries no TAG prefix,
     * triggers syncAddress because the shown address may be stale.
     */
    @Override
    public void onEventMainThread(EventMsg eventMsg) {
        if (eventMsg.getTag().equals(TAG + "changeAddress")) {//地址选择后
            // The event object is cast straight to Address, so this tag must carry an Address.
            Address address = (Address) eventMsg.getObject();
            defaultShoppingAddress.setData(address);
            defaultShoppingAddress.setVisibility(View.VISIBLE);
            addShoppingAddress.setVisibility(View.GONE);
        } else if (eventMsg.getTag().equals(TAG + "payOK")) {//支付成功后
            PtSuccessActivity.startActThis(ToCreatePtOrderActivity.this, goodTeamsId);
        } else if (eventMsg.getTag().equals("defaulfAddress")) {//地址管理中更改了地址监听
            //当前页面地址还是之前的
            syncAddress();
        }
    }

    private void syncAddress() {
        // Fetches the address list and calls initData to reload the whole screen only when the
        // shown address is gone. The subscription is disposed by AutoDispose at the matching
        // lifecycle end of this activity.
        BaseObservable.getNetSingle(
                RetrofitFactory.getInstence().getService(AddressService.class)
                        .requestAddressList(YouweiApplication.getInstance().YouweiCommon))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<AddressList>(this) {
                    @Override
                    public void success(AddressList data) {
                        if (data.getList().size() > 0) {//地址列表不为空
                            long defaultId = defaultShoppingAddress.getAddressId();
                            LogUtils.i("当前地址ID:" + defaultId);
                            // No address is selected yet, so the details are reloaded to pick up
                            // whatever address the server now reports.
                            if (defaultId == -1) {
                                initData();
                                return;
                            }

                            //当前地址不在列表中则重新获取
                            boolean isFind = false;
                            // Linear search by id. For example, with a shown id of 7 and list ids
                            // 3 and 5, nothing matches, so initData replaces the deleted address.
                            for (int i = 0; i < data.getList().size(); i++) {
                                Address address = data.getList().get(i);
                                if (address.getAddressId() == defaultId) {
                                    isFind = true;
                                    break;
                                }
                            }
                            if (!isFind) initData();
                        } else {//列表为0就拉取一次
                            // With an empty list, the shown address is reset to a blank Address
                            // before reloading, so the old id is not kept.
                            Address address = new Address();
                            defaultShoppingAddress.setData(address);
                            initData();
                        }
                    }
                });
    }

    /**
     * @desc 创建订单
     */
    private void createTeamOrder() {
        //未选择地址时id是-1
        if (defaultShoppingAddress.getAddressId() == -1) {
            // An unselected address is recognised by id -1. The user gets a toast and no request
            // is sent.
            ToastUtil.show("请先选择收货地址");
            return;
        }
        createOrder();
    }

    private void createOrder() {
        // Repeats the load check, since confirming is possible before initData has returned.
        if(null==createTeamOrder.getGoodsTeams()){
            ToastUtil.show("请等待数据加载完毕");
            return;
        }
        // The request carries the goods team id, the selected address id and the balance from the
        // loaded account. getAccount() is used without a null check.
        CreateTeamOrderReq req = new CreateTeamOrderReq(createTeamOrder.getGoodsTeams().getGoodsTeamId(), defaultShoppingAddress.getAddressId(), createTeamOrder.getAccount().getBalance());
        BaseObservable.getNetSingle(
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .createTeamOrder(req))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<CreatedOrder>(this, true) {
                    @Override
                    public void success(CreatedOrder data) {
                        LogUtils.i("订单创建成功");
                        // TAG is passed on with the new order's id, number and pay price. This
                        // screen listens for TAG + "payOK" to move on to PtSuccessActivity.
                        PayListActivity.startThisAct(ToCreatePtOrderActivity.this, data.getOrderId(), data.getOrderNo(), data.getPayPrice(), TAG);
                    }
                });
    }


    private void initData() {
        // Also called again from syncAddress, so every run overwrites the address shown on screen
        // with the server's.
        QmptGoodsTeamDetailsReq req = new QmptGoodsTeamDetailsReq(goodTeamsId);
        BaseObservable.getNetSingle(
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .toCreateTeamOrder(req))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<ToCreateTeamOrder>(this, true) {
                    @Override
                    public void success(ToCreateTeamOrder data) {
                        showData(data);
                    }
                });
    }

    private void showData(ToCreateTeamOrder data) {
        // From here on, createOrder and the share listener see the new data.
        createTeamOrder = data;
        LogUtils.i("当前数据:" + createTeamOrder.toString());
        // Exactly one of the two address widgets stays visible.
        if (createTeamOrder.isHasAddress()) {//true为已经有地址了
            defaultShoppingAddress.setVisibility(View.VISIBLE);
            defaultShoppingAddress.setData(createTeamOrder.getAddresse());
            addShoppingAddress.setVisibility(View.GONE);
        } else {//没有默认地址
            // A blank Address replaces any earlier one, so the -1 check in createTeamOrder applies
            // when there is no address.
            defaultShoppingAddress.setData(new Address());
            addShoppingAddress.setVisibility(View.VISIBLE);
            defaultShoppingAddress.setVisibility(View.GONE);
        }

        GoodsInfoLayout.GoodInfo goodInfo = new GoodsInfoLayout.GoodInfo();
        goodInfo.setGoodsPic(createTeamOrder.getGoodsTeams().getPic());
        goodInfo.setGoodsTitle(createTeamOrder.getGoodsTeams().getTitle());
        // Numbers are turned into text by appending "", so a price of 9.9 becomes "9.9".
        goodInfo.setGoodsTeamPrice(createTeamOrder.getGoodsTeams().getPrice() + "");
        goodInfo.setGoodsOriginPrice(createTeamOrder.getGoodsTeams().getOriginPrice() + "");
        goodsInfoLayout.showdata(goodInfo);

        // Shows hits over persons; for example, 3 hits and 5 persons give "3/5".
        tvPerson.setText(createTeamOrder.getTeams().getHits() + "/" + createTeamOrder.getTeams().getPersons());
        // Appending "" turns the value into a String, so setText does not treat a number as a
        // resource id.
        tvGainNum.setText(createTeamOrder.getTeams().getHadHits() + "");

        ptPersonLayout.showData(createTeamOrder.getTeams());
        ptFirsrPersonInfoLayout.showData(createTeamOrder.getFirstJoinScore());
    }
}
