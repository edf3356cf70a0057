/*
 * Shows the device overview of one user. It resolves the user id from the launch intent, hosts a
 * MyDeviceFragment for that user, and fetches the device-details record to fill the header title
 * and the user-and-device info view. The id must be settled before initWidget and initData run,
 * since both the fragment and the request are built from it.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.device_manage.data.DeviceAndUserInfo;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceBean;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestMyDevice;
import com.selvatro.app.shoppingmall.ui.device_manage.service.DeviceManageService;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment.MyDeviceFragment;
import com.selvatro.app.shoppingmall.ui.device_manage.widget.UserAndDeviceInfoView;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class DeviceManageActivity extends BaseSupportActivity {
    /**
     * Stays -1 when neither the extra nor a numeric link parameter supplies an id.
     */
    private long userId;
    /**
     * The details request asks for page 1 with a page size of 1, and its success handler reads
     * only the user info of the reply.
     */
    private int pageNo = 1;
    private int pageSize = 1;

    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;

    @BindView(R.id.layout_container)
    LinearLayoutCompat layoutContainer;

    @BindView(R.id.user_and_device_info_view)
    UserAndDeviceInfoView userAndDeviceInfoView;

    @BindView(R.id.fragment_my_device)
    FrameLayout fragmentMyDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        ButterKnife.bind(this);
        userId = getIntent().getLongExtra("userId", -1);
        // A link's userId query parameter overrides the extra. If that parameter is absent or
        // not a number, the value from the extra is kept.
        if (getIntent().getData() != null) {
            try {
                // When the parameter is missing, getQueryParameter returns null and
                // Long.parseLong(null) throws NumberFormatException, which is how the absent case
                // lands in the catch.
                userId = Long.parseLong(getIntent().getData().getQueryParameter("userId"));
            } catch (NumberFormatException ignored) {
                // Keep the userId taken from the extra.
            }
        }
        initWidget();
        initData();
    }

    /**
     * Puts the id in the extra that onCreate reads under the same key.
     */
    public static void startThisAct(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceManageActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private void initWidget() {
        transStatusBar(layoutContainer, false);
        layoutHeader.backFinish(this);
        // The fragment gets the id through its constructor, so it sees the value resolved in
        // onCreate.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_my_device, new MyDeviceFragment(userId))
                .commit();
    }

    private void initData() {
        RequestMyDevice requestMyDevice = new RequestMyDevice(userId, pageNo, pageSize, "");
        BaseObservable.<MyDeviceBean>getNetSingle(RetrofitFactory.getInstence().getService(DeviceManageService.class)
                        .myDevice(requestMyDevice))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<MyDeviceBean>(this) {
                    @Override
                    public void success(MyDeviceBean result) {
                        DeviceManageActivity.this.showUserAndDeviceInfo(result.getUinfo());
                    }
                });
    }

    private void showUserAndDeviceInfo(DeviceAndUserInfo uninfo) {
        // The title is the role name followed by the fixed device suffix, so a role name R yields
        // the title R设备.
        layoutHeader.setTitle(uninfo.getRoleName() + "设备");
        userAndDeviceInfoView.showData(uninfo);
    }
}
