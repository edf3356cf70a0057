/*
 * Runs phone-number login with an SMS code. The phone and code fields decide which buttons are
 * enabled. The code button starts a 60-second countdown and chains a mobile check into an SMS
 * request. The login button posts the phone, code, share code and device number to the register
 * call. The field currentPhone links the two requests: it is set only when an SMS send succeeds,
 * and login is refused if the phone field later differs from it. A successful login stores the
 * token and user data, posts a loginSuccess event, opens device binding or the main screen, and
 * finishes.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.data_center.ImeiSnData;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.TelNumMatchUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.http.shoppingmall.LoginHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.login.bean.CheckMobilePostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.CheckMobileResultBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationPostBean;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;
import com.selvatro.app.thread_sdk.jpush.MyJPushHolder;
import com.selvatro.app.thread_sdk.leto.LetoHolder;
import com.selvatro.app.ui.img_click.WebDetailActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public class LoginActivity extends BaseRxSupportActivity {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.timebutton)
    Button timeButton;
    @BindView(R.id.phonenumber_edit_text)
    EditText phoneNumberEt;
    @BindView(R.id.verificaton_code_edit_text)
    EditText verificationCodeEt;
    @BindView(R.id.invite_code_edit_text)
    EditText shareCodeEt;
    @BindView(R.id.login)
    Button loginButton;
    /**
     * Created in initView, then cancelled and nulled by clearTimer in onDestroy; timeBtClick calls
     * start() on it, so it relies on initView having run first.
     */
    private MyCountDownTimer myCountDownTimer;
    @BindView(R.id.user_tip_tv)
    TextView userTipTv;


    /**
     * Starts the screen with an empty intent; nothing is passed in, and all state comes from what
     * the user types here.
     */
    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to happen before initView, which dereferences every bound view.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBarUtils.changeStatusBarForce(this, statusBar, true);
    }


    private static final String TAG = "LoginActivity";
    /**
     * Reset to false before each mobile check and then set from that check's response.
     */
    private boolean showShareCode = false;
    /**
     * Phone number that last received an SMS code successfully; it stays null until a send
     * succeeds. loginBtClick compares it with the current field text.
     */
    private String currentPhone = null;

    private void initView() {
        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Acts only when focus is lost. An empty or invalid number shows a toast and
                // disables the code button. The login button state is refreshed in both cases.
                if (!b) {
                    if (!isValidePhoneNum()) {
                        ToastUtil.showShortToast("请输入正确的手机号码");
                        updateTimeBtEnable(false);
                    } else {
                        updateTimeBtEnable(true);
                    }
                    updateRegeistBt();
                }
            }
        });
        phoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on every keystroke, so the code button enables as soon as the
                // number passes the mobile check, without showing a toast.
                if (!isValidePhoneNum()) {
                    updateTimeBtEnable(false);
                } else {
                    updateTimeBtEnable(true);
                }
                updateRegeistBt();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Caps phone input at 11 characters.
        phoneNumberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the login button depends on the code field; the code button depends solely
                // on the phone number.
                updateRegeistBt();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 60 000 ms in total with a tick every 1000 ms, so the code button counts down in seconds
        // for one minute before onFinish restores it.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);

        userTipTv.setText(getClickableSpan());
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the spans are drawn
        // but ignore clicks.
        userTipTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Caps the share code at 7 characters.
        shareCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
    }


    private void updateTimeBtEnable(boolean b) {
        timeButton.setEnabled(b);
        // Enabled text uses rgb(247, 84, 28), which is the same orange as the #F7541C spans in the
        // agreement text; disabled text is grey.
        timeButton.setTextColor(b ? Color.rgb(247, 84, 28) : Color.rgb(204, 204, 204));
    }


    /**
     * Login is enabled only when the phone passes isValidePhoneNum and the code field is
     * non-empty; every other combination disables it.
     */
    private void updateRegeistBt() {
        if (isValidePhoneNum()) {
            if (!TextUtils.isEmpty(verificationCodeEt.getText().toString())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        } else {
            loginButton.setEnabled(false);
        }
    }


    @OnClick(R.id.login)
    void loginBtClick() {
        if (!isDataValide()) {
            return;
        }
        // Blocks login when a code was sent but the phone field has changed since, for example a
        // code sent to one number and then a digit edited. While no send has succeeded,
        // currentPhone is null and this check passes.
        if (!phoneNumberEt.getText().toString().equals(currentPhone) && StringUtil.isNotEmpty(currentPhone)) {
            ToastUtil.showShortToast("手机号码已发生变化，请重新获取验证码");
            return;
        }
        regeistOrLogin();
    }

    @OnClick(R.id.timebutton)
    void timeBtClick() {
        if (!isValidePhoneNum()) {
            ToastUtil.showShortToast("请输入正确的手机号码");
            return;
        }
        // The button is disabled and the countdown started before the request, so a slow network
        // still blocks repeat sends; the countdown keeps running even if the request fails.
        updateTimeBtEnable(false);
        myCountDownTimer.start();
        checMobileAndSendSms();
    }


    private void regeistOrLogin() {
        final LoginHttpService loginHttpService = RetrofitHttpServiceImpl.getLoginHttpService();
        VerificationPostBean verificationPostBean = new VerificationPostBean();
        verificationPostBean.common = YouweiApplication.getInstance().YouweiCommon;
        verificationPostBean.mobile = phoneNumberEt.getText().toString();
        verificationPostBean.smsCode = verificationCodeEt.getText().toString();
        verificationPostBean.shareCode = shareCodeEt.getText().toString();
        verificationPostBean.source = Constant.regist_source;
        String realImei = ImeiSnData.readRealImei(getBaseContext());
        MyLog.e(TAG, "register realImei-1 =" + realImei);
        //clear []
        realImei = realImei.replace("[", "").replace("]", "").replace(" ", "");
        MyLog.e(TAG, "register realImei-2 =" + realImei);
        // Strips brackets and spaces, then keeps the first comma-separated entry: a value like
        // "[a, b]" becomes "a,b" and then "a".
        verificationPostBean.deviceNo = realImei.split(",")[0];

        // 日志中不输出验证码
        String smsCode = verificationPostBean.smsCode;
        // Masks the code only for the log line and restores it before the request is built, so the
        // server still receives the real code.
        verificationPostBean.smsCode = "***";
        MyLog.e(TAG, new Gson().toJson(verificationPostBean));
        verificationPostBean.smsCode = smsCode;
        // AutoDispose ends the subscription when the activity's lifecycle reaches the matching end
        // event, so the callbacks below do not run against a torn-down screen.
        BaseObservable.getNetSingle(loginHttpService.register(verificationPostBean))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<VerificationResultBean>(baseView,false) {
                    @Override
                    public void success(VerificationResultBean response) {
                        MyLog.e(TAG, "register onSuccess  ----verificationResultBean=" + response);
                        // Token, expiry and push token are written first. The push alias, stored
                        // user JSON and account sync follow in this order, and only then is the
                        // loginSuccess event posted.
                        TokenData.updateToken(response.token);
                        TokenData.updateTokenExpiredTime(response.tokenExpire);
                        TokenData.updateJgtoken(response.user.jgtoken);
                        MyJPushHolder.setAliasAndTags();
                        UserInfoData.updateUserInfo(JSON.toJSONString(response));
                        LetoHolder.syncAccount(getBaseContext());
                        EventMsg eventMsg = new EventMsg();
                        eventMsg.setTag("loginSuccess");
                        EventBusUtil.post(eventMsg);
                        // Accounts without a bound device go to AttachDeviceActivity and all
                        // others go to the main screen; finish() then removes the login screen in
                        // both cases.
                        if (!response.user.bindDevice) {
                            AttachDeviceActivity.startThisAct(LoginActivity.this);
                        } else {
                            AppMainActivity.startThisAct(LoginActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void error(Throwable e) {
                        // A failure only shows the exception message; the typed fields and the
                        // running countdown are left as they are.
                        ToastUtil.showLongToast(e.getMessage());
                    }
                });
    }

    /**
     * 检测手机号码是否允许注册，获取验证码
     */

    private void checMobileAndSendSms() {
        // The flatMap chains the SMS request onto the mobile check, so no SMS is requested unless
        // the check succeeds; an error from either stage reaches the observer.
        final LoginHttpService loginHttpService = RetrofitHttpServiceImpl.getLoginHttpService();
        final CheckMobilePostBean mobilePostBean = new CheckMobilePostBean();
        mobilePostBean.mobile = phoneNumberEt.getText().toString();
        mobilePostBean.common = YouweiApplication.getInstance().YouweiCommon;
        showShareCode = false;
        BaseObservable.getNetSingle(loginHttpService.checkMobile(mobilePostBean))
                .flatMap(new Function<CheckMobileResultBean, Single<Object>>() {
                    @Override
                    public Single<Object> apply(CheckMobileResultBean checkMobileResultBean) throws Throwable {
                        MyLog.e(TAG, "onsucess CheckMobileResultBean:" + checkMobileResultBean);
                        showShareCode = checkMobileResultBean.showShareCode;
                        return BaseObservable.getNetSingle(loginHttpService.smsCode(mobilePostBean));
                    }
                })
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<Object>(baseView,false) {
                    @Override
                    public void success(Object response) {
                        MyLog.e(TAG, "requestVerificationCode onSuccess  ----resp=" + response);
                        // Records the number only after the SMS request succeeds; this is the
                        // value loginBtClick later compares against.
                        currentPhone = mobilePostBean.mobile;
                        ToastUtil.showLongToast("发送验证码成功");
                    }
                });
    }

    /**
     * Nulls the field after cancelling, so a second call does nothing.
     */
    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }


    /**
     * Empty text returns false without calling the matcher; any other text is decided entirely by
     * TelNumMatchUtils.isMobileNumber.
     */
    private boolean isValidePhoneNum() {
        String phoneNumStr = phoneNumberEt.getText().toString();
        if (TextUtils.isEmpty(phoneNumStr)) {

            return false;
        }
        if (!TelNumMatchUtils.isMobileNumber(phoneNumStr)) {
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks as updateRegeistBt but shows a toast for the first failing field,
     * checking the phone before the code.
     */
    private boolean isDataValide() {
        if (!isValidePhoneNum()) {
            ToastUtil.showShortToast("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(verificationCodeEt.getText().toString())) {
            ToastUtil.showShortToast("请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop writing to the button once the screen is
        // destroyed.
        clearTimer();
    }

    /**
     * An inner class, so its callbacks can reach timeButton and updateTimeBtEnable of the
     * enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeButton.setClickable(false);
            // Integer division truncates, e.g. 42 500 ms remaining shows "42s后".
            timeButton.setText(millisUntilFinished / 1000 + "s后");
        }

        @Override
        public void onFinish() {
            timeButton.setText("重新获取");
            timeButton.setClickable(true);
            // Restores the clickability removed in onTick and the enabled state removed in
            // timeBtClick.
            updateTimeBtEnable(true);
        }
    }

    private SpannableString getClickableSpan() {
        // The offsets below index this exact text: 9 to 15 covers "《服务协议》" and 18 to 24 covers
        // "《隐私政策》", so any edit to the text has to move the offsets too.
        SpannableString spanStr = new SpannableString("登陆注册代表同意 《服务协议》 和 《隐私政策》");

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebDetailActivity.startThisAct(LoginActivity.this, H5Config.userServiceAgreement(), false);
            }

            // Leaving updateDrawState empty skips the default link styling, so neither underline
            // nor link colour is drawn; the colour comes from the ForegroundColorSpan set
            // afterwards.
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
            }
        }, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置高亮颜色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F7541C")),
                9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebDetailActivity.startThisAct(LoginActivity.this, H5Config.privacyPolicy(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
            }
        }, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置高亮颜色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F7541C")),
                18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
