/*
 * Collects a real name, an account number from zfb_et and an ID card number, adds them to the
 * address and sex received from the previous screen, and submits the whole request. The incoming
 * RefineDataRequestBean arrives as a Gson JSON string extra and is restored in onCreate. One
 * TextWatcher on all three inputs re-runs checkDataValide after each edit and toggles the finish
 * button. The finish handler checks again before copying the inputs into the bean. On a successful
 * refineData call the cached user info is updated and the main screen opens; Skip opens it without
 * sending anything.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.data_tool.IdCardVerify;
import com.selvatro.app.http.shoppingmall.LoginHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.login.bean.RefineDataRequestBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

/**
 * 完善资料
 */
public class VerificationUserActivity extends BaseRxSupportActivity {


    @BindView(R.id.primary_title)
    TextView primaryTx;
    @BindView(R.id.secondary_title)
    TextView secondaryTx;
    @BindView(R.id.finish_button)
    Button finitBt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.zfb_et)
    EditText zfbEt;
    @BindView(R.id.identity_card_et)
    EditText identityCardEt;
    /**
     * Built in initRefineData and filled by the finish handler; refineData and updateUserInfo both
     * read it afterward.
     */
    private RefineDataRequestBean dataRequestBean=null;
    public static void startThisAct(Context context,RefineDataRequestBean refineDataRequestBean) {
        Intent intent = new Intent();
        // The bean travels as a JSON string extra, so this screen works on a new object and its
        // changes do not reach the caller's bean.
        intent.putExtra("RefineDataRequestBean",new Gson().toJson(refineDataRequestBean));
        intent.setClass(context, VerificationUserActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_user_layout);
        ButterKnife.bind(this);
        primaryTx.setText("实名认证");
        secondaryTx.setText("为了保障您的权益及资产安全");
        initRefineData();
        initEditText();
    }
    /**
     * Without the extra, an empty bean is used: the address and sex fields stay null, but the
     * finish path still has an object to fill.
     */
    private void initRefineData(){
        String refinedata=getIntent().getStringExtra("RefineDataRequestBean");
        if(refinedata!=null){
            dataRequestBean=new Gson().fromJson(refinedata,RefineDataRequestBean.class);
        }else{
            dataRequestBean=new RefineDataRequestBean();
        }
        MyLog.e(TAG," dataRequestBean="+dataRequestBean);
    }
    /**
     * The same watcher is attached to all three fields, so a change in any one of them re-checks
     * all three.
     */
    private void initEditText() {
        nameEt.addTextChangedListener(textWatcher);
        zfbEt.addTextChangedListener(textWatcher);
        identityCardEt.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputed on every edit from the current text of all three fields, not just the one
            // that changed.
            if (checkDataValide()) {
                finitBt.setEnabled(true);
            } else {
                finitBt.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.finish_button, R.id.skip_bt})
    void clickCb(View view) {
        switch (view.getId()) {
            case R.id.finish_button:
                // The button state changes only on edits, so the full check runs again here before
                // anything is sent.
                if (!checkDataValide()) {
                    return;
                }
                // The raw text is stored as typed; only the validation step upper-cases the ID
                // number.
                dataRequestBean.realName=nameEt.getText().toString();
                dataRequestBean.alipayNo=zfbEt.getText().toString();
                dataRequestBean.idCard=identityCardEt.getText().toString();
                refineData();
                break;
            case R.id.skip_bt:
                AppMainActivity.startThisAct(this);
                finish();
                break;
        }
    }

    private void refineData(){
        final LoginHttpService loginHttpService = RetrofitHttpServiceImpl.getLoginHttpService();
        // Attaches the application's shared common block to the bean and passes the stored token
        // alongside it.
        dataRequestBean.common=YouweiApplication.getInstance().YouweiCommon;
        String token=TokenData.getToken();
        // AutoDispose ties the subscription to this activity's lifecycle, so the result is dropped
        // if the activity reaches the matching end event first.
        BaseObservable.getNetSingle(loginHttpService.refineData(token,dataRequestBean))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseDialogObserver<Object>(baseView){
            @Override
            public void success(Object resultData) {
                // Local user info is updated only after the server accepts the data; then the main
                // screen opens and this screen closes.
                updateUserInfo();
                AppMainActivity.startThisAct(VerificationUserActivity.this);
                finish();
            }
        });
    }
    private void updateUserInfo(){
        // Copies every field sent in the request except common into the cached user record, then
        // saves the record back.
        VerificationResultBean bean= UserInfoData.getUserInfo();
        bean.user.alipayNo=dataRequestBean.alipayNo;
        bean.user.realName=dataRequestBean.realName;
        bean.user.city=dataRequestBean.city;
        bean.user.province=dataRequestBean.province;
        bean.user.district=dataRequestBean.district;
        bean.user.sex=dataRequestBean.sex;
        bean.user.idCard=dataRequestBean.idCard;
        UserInfoData.updateUserInfo(bean);
    }
    /**
     * Passes only when the name and account are non-empty and the ID number passes
     * IdCardVerify.validate_effective after upper-casing, so a lowercase letter in the number is
     * checked in its uppercase form.
     */
    private boolean checkDataValide() {
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            return false;
        }
        if(TextUtils.isEmpty(zfbEt.getText().toString())){
            return false;
        }
        if(TextUtils.isEmpty(identityCardEt.getText().toString()) || !IdCardVerify.validate_effective(identityCardEt.getText().toString().toUpperCase())){
            return false;
        }
        return true;
    }
}
