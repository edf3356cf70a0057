/*
 * Shows the user's saved addresses and lets them pick one, edit one or add a new one. Each
 * onResume refetches the list from AddressService, so changes made in EditAddressActivity appear
 * on return. Tapping a row posts the chosen Address on the event bus under a tag built from the
 * caller's tag extra, then closes the screen. The edit icon opens EditAddressActivity in EDIT mode
 * and the add row opens it in CREATE mode, while showNoData and showContent switch between the
 * empty image and the list.
 */
package com.selvatro.app.shoppingmall.ui.shop_address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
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
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;
import com.selvatro.app.shoppingmall.ui.shop_address.adapter.AddressListAdapter;
import com.selvatro.app.shoppingmall.ui.shop_address.data.AddressList;
import com.selvatro.app.shoppingmall.ui.shop_address.service.AddressService;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;

/**
 * 查询用户的地址列表
 */
public class ShoppingAddressListActivity extends BaseSupportActivity implements OnItemClickListener, OnItemChildClickListener {


    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.layout_add_address)
    LinearLayoutCompat layoutAddAddress;

    @BindView(R.id.iv_no_address)
    AppCompatImageView ivNoAddress;

    /**
     * Created with an empty list when the field is initialized, so it can be attached to the
     * RecyclerView before any data arrives.
     */
    private AddressListAdapter addressListAdapter = new AddressListAdapter(R.layout.address_list_item_layout, new ArrayList());

    /**
     * Prefix for the selection event tag; onCreate replaces it with the tag extra, which is null
     * when the caller sends none.
     */
    private String tag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is passed to bind, so view lookups search this view tree.
        View inflate = LayoutInflater.from(this).inflate(R.layout.shop_addr_list, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        whiteStatusBar(layoutHeader);
        tag=getIntent().getStringExtra("tag");
        initWidget();
    }

    /**
     * Refetching here covers both the first display after onCreate and every return from
     * EditAddressActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // The request takes its argument from YouweiCommon on the application instance.
        Single<BaseResp<AddressList>> call = RetrofitFactory.getInstence().getService(AddressService.class).requestAddressList(YouweiApplication.getInstance().YouweiCommon);
        BaseObservable.getNetSingle(call)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<AddressList>(this) {
                    @Override
                    public void success(AddressList data) {
                        // A non-empty list replaces the adapter data. An empty list shows the
                        // empty image but leaves the old rows in the adapter, hidden along with
                        // the RecyclerView.
                        if (data.getList().size() > 0) {
                            showContent();
                            addressListAdapter.setNewInstance(data.getList());
                        } else {
                            showNoData();
                        }

                    }
                });
    }

    private void initWidget() {
        // The screen starts in the empty state until the first fetch from onResume returns.
        showNoData();
        layoutHeader.backFinish(this);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(addressListAdapter);
        // Registering the edit icon's id is what lets its taps reach onItemChildClick instead of
        // counting as row clicks.
        addressListAdapter.addChildClickViewIds(R.id.iv_edit);
        addressListAdapter.setOnItemClickListener(this);
        addressListAdapter.setOnItemChildClickListener(this);

        layoutAddAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(ShoppingAddressListActivity.this, EditAddressActivity.class);
                intent.putExtra("operationType", EditAddressActivity.CREATE);
                startActivity(intent);
            }

        });

    }

    @Override
    public void showNoData() {
        ivNoAddress.setVisibility(View.VISIBLE);
        recy.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        ivNoAddress.setVisibility(View.GONE);
        recy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // With a tag of "order" the event tag is "orderchangeAddress"; a missing extra gives
        // "nullchangeAddress" through string concatenation.
        Address address = (Address) addressListAdapter.getData().get(position);
        EventMsg eventMsg=new EventMsg();
        eventMsg.setObject(address);
        eventMsg.setTag(tag+"changeAddress");
        EventBusUtil.post(eventMsg);
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Address address = (Address) addressListAdapter.getData().get(position);
        // Only iv_edit is handled; taps on other child views do nothing.
        switch (view.getId()) {
            case R.id.iv_edit:
                LogUtils.i("编辑地址:" + address.getAddress());
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("operationType", EditAddressActivity.EDIT);
                // The Address travels as a serializable extra, which EditAddressActivity reads
                // back with getSerializableExtra.
                intent.putExtra("address", address);
                startActivity(intent);
                break;
        }


    }


}
