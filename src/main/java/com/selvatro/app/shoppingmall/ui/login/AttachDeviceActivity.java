/*
 * Lets a signed-in user bind a device code to their account or skip that step. Register is enabled
 * while the code field is non-empty. A click posts the code with the app's common parameters and
 * the saved token. On success, the returned level, id and amount fields are merged into the stored
 * user info, and the user moves to PerfectDataActivity with the same code. Skip goes straight to
 * AppMainActivity, and both paths finish this screen.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.shoppingmall.LoginHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.login.bean.BindDevicePostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.BindDeviceResultBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

public class AttachDeviceActivity extends BaseRxSupportActivity {
    private static final String TAG = "AttachDeviceActivity";
    @BindView(R.id.attach_et)
    EditText deviceCodeEt;
    @BindView(R.id.regeist_bt)
    Button regeistBt;
    @BindView(R.id.skip_bt)
    Button skipBt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attach_layout);
        // Must run after setContentView and before updateView, since the listener is attached to
        // the bound field.
        ButterKnife.bind(this);
        initHeadView(null,true);
        updateView();
    }

    /**
     * Callers need only a Context, and no extras are passed.
     */
    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AttachDeviceActivity.class);
        context.startActivity(intent);
    }

    private void updateView() {


        // Only onTextChanged does work: every edit re-evaluates whether Register is enabled.
        // Before the first edit, the button's state comes from the layout.
        deviceCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegeistBt();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateRegeistBt() {
        if (TextUtils.isEmpty(deviceCodeEt.getText().toString())) {
            regeistBt.setEnabled(false);
        } else {
            regeistBt.setEnabled(true);
        }

    }

    @OnClick(R.id.regeist_bt)
    void regeistAccount() {
        // Checks for an empty field again even though Register is disabled while empty. In that
        // case it shows a short toast and sends no request.
        if (TextUtils.isEmpty(deviceCodeEt.getText().toString())) {
            ToastUtil.showShortToast("设备码还未填写哦");
        } else {
            bindDevice();
        }

    }

    @OnClick(R.id.skip_bt)
    void skip() {
        AppMainActivity.startThisAct(this);
        finish();
    }

    private void bindDevice() {
        LoginHttpService httpService = RetrofitHttpServiceImpl.getLoginHttpService();
        BindDevicePostBean bean = new BindDevicePostBean();
        bean.common = YouweiApplication.getInstance().YouweiCommon;
        bean.deviceNo = deviceCodeEt.getText().toString();
        // AutoDispose ties the request to this activity's lifecycle, so success does not run after
        // the subscription is disposed. Only success is overridden; everything else is left to
        // BaseDialogObserver, which receives baseView.
        BaseObservable.getNetSingle(httpService.bindDevice(TokenData.getToken(), bean))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseDialogObserver<BindDeviceResultBean>(baseView) {
            @Override
            public void success(BindDeviceResultBean result) {
                MyLog.e(TAG, " success:");
                // Stored user info is merged before navigating so the next screen reads the new
                // values. The code passed on is read again from the field.
                AttachDeviceActivity.this.updateUserInfo(result);
                PerfectDataActivity.startThisAct(AttachDeviceActivity.this, deviceCodeEt.getText().toString());
                AttachDeviceActivity.this.finish();
            }
        });
    }

    /**
     * Loads the stored user info, overwrites only the fields the bind result carries, and saves it
     * back; every other field keeps its stored value. Both the stored user and result.uinfo must
     * be non-null.
     */
    private void updateUserInfo(BindDeviceResultBean result) {
        VerificationResultBean resultBean = UserInfoData.getUserInfo();
        resultBean.user.levelId = result.uinfo.levelId;
        resultBean.user.userId = result.uinfo.userId;
        resultBean.user.levelName = result.uinfo.levelName;
        resultBean.user.amounts = result.uinfo.amounts;
        resultBean.user.levelId = result.uinfo.levelId;
        UserInfoData.updateUserInfo(resultBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
