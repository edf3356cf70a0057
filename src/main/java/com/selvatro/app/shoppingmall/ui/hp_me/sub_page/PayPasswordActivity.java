/*
 * Sets a payment password for the signed-in user, confirmed by an SMS code sent to the cached
 * mobile number. initView fills the phone row and prepares the countdown on the send button.
 * bindView attaches watchers that re-run setBottonState on every edit. That method refreshes
 * mobile, smsCode and newPwd from the inputs and enables confirm only when all inputs are present,
 * the number is valid and the new password is exactly six characters. Confirm checks that both
 * password entries match, then posts the code and password to user/updateUserInfo and closes the
 * screen on success.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

import java.util.HashMap;

/**
 * usage ：支付密码
 */
public class PayPasswordActivity extends BaseSupportActivity {


    //<editor-fold desc="变量声明">
    @BindView(R.id.editYourPhone)
    TextView editYourPhone;
    @BindView(R.id.verificaton_code_edit_text)
    EditText verificaton_code_edit_text;
    @BindView(R.id.timebutton)
    Button timebutton;
    @BindView(R.id.editNewPwd)
    EditText editNewPwd;
    @BindView(R.id.editNewPwd2)
    EditText editNewPwd2;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    /**
     * mobile, smsCode and newPwd are read back from the inputs by setBottonState, so the request
     * methods use whatever that method last captured.
     */
    VerificationResultBean mVerificationResultBean;
    String mobile;
    String smsCode;
    String newPwd;
    //</editor-fold>

    //<editor-fold desc="创建生命周期方法">
    public static void startThisAct(Activity activity) {
        // Returns without opening the screen when the login checker reports that a login prompt is
        // needed.
        if (LoginChecker.isNeedShowLoginAlter(activity)) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setClass(activity, PayPasswordActivity.class);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mContentView = LayoutInflater.from(this).inflate(R.layout.yw_pay_password_act, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);

        initHeadView("支付密码", true);
        initView();
        bindView();
    }
    //</editor-fold>

    //<editor-fold desc="组件初始化">
    private void initView() {
        // The countdown drives timebutton, with 60000 and 1000 as its timing arguments, and both
        // of its text colours are set to white.
        myCountDownTimer = new MyCountDownTimer(timebutton, 60000, 1000);
        int white = Color.rgb(0xff, 0xff, 0xff);
        myCountDownTimer.setTextColor(white, white);

        mVerificationResultBean = UserInfoData.getUserInfo();
        // Without a cached user, the phone row stays empty and the send button is not enabled
        // here.
        if (mVerificationResultBean == null || mVerificationResultBean.user == null) {
            return;
        }
        mobile = mVerificationResultBean.user.mobile;
        if (StringUtil.isNotEmpty(mobile)){
            editYourPhone.setText(mobile);
            // The send button is enabled only once a non-empty mobile is known.
            myCountDownTimer.updateTimeBtEnable(true);
        }
    }

    private void bindView() {
        // The three watchers all call setBottonState after each change. The phone row has no
        // watcher because only the cache fills it.
        verificaton_code_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBottonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBottonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editNewPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBottonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        timebutton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The button is disabled and the countdown started before reqSmsCode runs,
                // whatever the request's outcome.
                if (isValidePhoneNum(mobile)){
                    myCountDownTimer.updateTimeBtEnable(false);
                    myCountDownTimer.start();
                    reqSmsCode();
                }else {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                }
            }
        });

        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                postCertfication();
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="网络请求事件">

    private void reqSmsCode() {
        // The number is checked again here as well as in the caller, so this method also guards
        // itself when called directly.
        if (!isValidePhoneNum(mobile)){
            ToastUtil.showShortToast("请输入正确的电话号码");
            return;
        }
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("mobile", mobile);
        // Neither the response nor errors are examined here.
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "user/smsCode", hashmap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }

    private void setBottonState() {
        // Reading the phone row overwrites mobile, so later sends use the number shown on screen.
        mobile = editYourPhone.getText().toString();
        smsCode=verificaton_code_edit_text.getText().toString();
        newPwd = editNewPwd.getText().toString();
        String newPwd2 = editNewPwd2.getText().toString();
        // Example: a valid number, code "1234" and passwords "123456" and "123456" enable confirm;
        // a five-character password keeps it disabled. The two passwords are not compared here.
        if (StringUtil.isNotEmpty(mobile) && StringUtil.isNotEmpty(smsCode) && StringUtil.isNotEmpty(newPwd)
                && StringUtil.isNotEmpty(newPwd2) && isValidePhoneNum(mobile)&&newPwd.length()==6) {
            btnConfirm.setEnabled(true);
        }else {
            btnConfirm.setEnabled(false);
        }
    }

    private void postCertfication(){
        String newPwd2 = editNewPwd2.getText().toString();
        // A mismatch is caught only here. Confirm can therefore be enabled with two different
        // six-character entries, and this toast is what stops the request.
        if (!newPwd.equals(newPwd2)){
            ToastUtil.show("两次密码不一致，请修改后重试");
            return;
        }
        HashMap<String, Object> hashmap = new HashMap<>();
        // Only the code and the new password are sent; mobile is not part of this request.
        hashmap.put("smsCode", smsCode);
        hashmap.put("payPwd", newPwd);
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "user/updateUserInfo", hashmap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // 检查关键数据是否存在；
                BaseParser mBaseParser = new BaseParser(response);
                // On a failed result the screen stays open and the inputs are kept.
                if (mBaseParser.isSucessed()){
                    PayPasswordActivity.this.finish();
                }
            }

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }
    //</editor-fold>
}
