package com.selvatro.app.shoppingmall.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.IdCardVerify;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

import java.util.HashMap;

/**
 * 修改提现支付宝账号: the account must belong to the real-name identity, so name, ID card and Alipay
 * account are sent together to user/updateUserInfo and stored in the local profile.
 */
public class ChangeAlipayBinderActivity extends BaseSupportActivity {

    private EditText editRealName, editIDCard, editAlipayNo;

    public static void startThisAct(Context context, String realName, String alipayNo) {
        if (LoginChecker.isNeedShowLoginAlter(context))
            return;
        Intent intent = new Intent();
        intent.setClass(context, ChangeAlipayBinderActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("alipayNo", alipayNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.yw_certification_act, null);
        setContentView(view);
        initHeadView("支付宝账号", true);
        editRealName = view.findViewById(R.id.editRealName);
        editIDCard = view.findViewById(R.id.editIDCard);
        editAlipayNo = view.findViewById(R.id.editAlipayNo);
        editRealName.setText(getIntent().getStringExtra("realName"));
        editAlipayNo.setText(getIntent().getStringExtra("alipayNo"));
        VerificationResultBean userInfo = UserInfoData.getUserInfo();
        if (userInfo != null && userInfo.user != null && StringUtil.isNotEmpty(userInfo.user.idCard)) {
            editIDCard.setText(userInfo.user.idCard);
        }
        view.findViewById(R.id.btnConfirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                postAlipay();
            }
        });
    }

    private void postAlipay() {
        final String realName = editRealName.getText().toString().trim();
        final String idCard = editIDCard.getText().toString().trim().toUpperCase();
        final String alipayNo = editAlipayNo.getText().toString().trim();
        if (StringUtil.isEmpty(realName)) {
            ToastUtil.show("请输入真实姓名");
            return;
        }
        if (!IdCardVerify.validate_effective(idCard)) {
            ToastUtil.show("请输入正确的身份证号码");
            return;
        }
        if (!isValidePhoneNum(alipayNo)) {
            ToastUtil.show("请输入正确的支付宝账户");
            return;
        }
        HashMap<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("realName", realName);
        postParams.put("idCard", idCard);
        postParams.put("alipayNo", alipayNo);
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "user/updateUserInfo", postParams, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        if (new BaseParser(response).isSucessed()) {
                            VerificationResultBean bean = UserInfoData.getUserInfo();
                            if (bean != null && bean.user != null) {
                                bean.user.realName = realName;
                                bean.user.idCard = idCard;
                                bean.user.alipayNo = alipayNo;
                                UserInfoData.updateUserInfo(bean);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        ToastUtil.show("修改失败,请重新再试");
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        postAlipay();
                    }
                });
    }
}
