/*
 * Screen where a logged-in user enters a real name, an ID card number and an Alipay account, then
 * sends them to user/updateUserInfo. onCreate inflates and binds the layout. initView then fills
 * the three inputs and the shared String fields from the cached profile and requests a banner ad,
 * and bindView attaches the listeners. Each text change runs setBottonState, which copies the
 * current inputs into realName, idCard and alipayNo and enables the confirm button only when all
 * three are non-empty. postCertfication checks and posts those shared fields, so it relies on
 * setBottonState or initView having filled them first.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.adReward.YlhBannerUtils;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.TelNumMatchUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.IdCardVerify;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

import java.util.HashMap;

public class CertificationActivity extends BaseSupportActivity {
    /**
     * Current values of the three inputs. initView fills them from the profile, setBottonState
     * refreshes them from the EditTexts, and postCertfication and its response callback read them.
     */
    private String realName,idCard,alipayNo;

    /**
     * Opens the screen, or returns without opening it when LoginChecker reports that a login
     * prompt is needed.
     */
    public static void startThisAct(Context context) {
        if (LoginChecker.isNeedShowLoginAlter(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CertificationActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.editRealName)
    EditText editRealName;
    @BindView(R.id.editIDCard)
    EditText editIDCard;
    @BindView(R.id.editAlipayNo)
    EditText editAlipayNo;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.adFeedLayout)
    FrameLayout adFeedLayout;

    /**
     * Cached profile from UserInfoData. After a successful submit its user part is changed and
     * written back.
     */
    private VerificationResultBean mVerificationResultBean;
    private YlhBannerUtils mYlhBannerUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(
                R.layout.yw_certification_act, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initHeadView("", true);

        initView();
        bindView();
    }

    /**
     * Runs before bindView, so the setText calls here fire no TextWatcher and the button state is
     * not recomputed from the filled-in text. Only non-empty profile values are written into the
     * inputs.
     */
    private void initView() {
        mVerificationResultBean = UserInfoData.getUserInfo();
        if (mVerificationResultBean != null && mVerificationResultBean.user != null) {
            realName = mVerificationResultBean.user.realName;
            if(StringUtil.isNotEmpty(realName)){
                editRealName.setText(realName);
            }
            idCard = mVerificationResultBean.user.idCard;
            if(StringUtil.isNotEmpty(idCard)){
                editIDCard.setText(idCard);
            }
            alipayNo = mVerificationResultBean.user.alipayNo;
            if(StringUtil.isNotEmpty(alipayNo)){
                editAlipayNo.setText(alipayNo);
            }
        }

        // A banner ad is requested into adFeedLayout each time the screen is created.
        mYlhBannerUtils = new YlhBannerUtils(this,adFeedLayout);
        mYlhBannerUtils.reqBannerAd();
    }

    private void bindView() {
        // Returning true consumes every editor action, so the IME's default handling, such as
        // moving focus, does not run. On NEXT the keyboard is also hidden.
        editRealName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    CommonUtils.HideKeyboard(editRealName);
                }
                return true;
            }
        });
        // Each of the three watchers re-runs setBottonState on every change, so the shared fields
        // and the button state follow the input.
        editRealName.addTextChangedListener(new TextWatcher() {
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

        editIDCard.addTextChangedListener(new TextWatcher() {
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
        // Changes only the content type, so a numeric keyboard is shown while the field keeps its
        // existing key listener.
        editIDCard.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        editAlipayNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    CommonUtils.HideKeyboard(editAlipayNo);
                    setBottonState();
                }
                return true;
            }
        });
        editAlipayNo.addTextChangedListener(new TextWatcher() {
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

        // A tap on confirm reaches postCertfication through OnMultiClickListener's onMultiClick.
        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                postCertfication();
            }
        });
    }

    /**
     * The ID number is upper-cased before it is stored, so a final lowercase x is sent as X.
     * Example: name and ID filled but Alipay empty leaves the button disabled.
     */
    private void setBottonState() {
        realName = editRealName.getText().toString();
        idCard = editIDCard.getText().toString().toUpperCase();
        alipayNo = editAlipayNo.getText().toString();
        if (StringUtil.isNotEmpty(realName)
                && StringUtil.isNotEmpty(idCard)
                && StringUtil.isNotEmpty(alipayNo)) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }
    private void postCertfication(){
        // The ID card is checked first, then the Alipay account. Each failure shows a toast and
        // sends nothing.
        if (!IdCardVerify.validate_effective(idCard)) {
            ToastUtil.show("请输入正确的身份证号码");
            return;
        }
        if (!isValidePhoneNum(alipayNo)) {
            ToastUtil.show("请输入正确的支付宝账户");
            return;
        }

        // The three shared fields become the request parameters, sent with the small loading
        // animation.
        HashMap<String, Object> postParams = new HashMap<String, Object>();
        postParams.put("realName", realName);
        postParams.put("idCard",idCard);
        postParams.put("alipayNo",alipayNo);
        // On success, the local profile, when present, gets the same three values and the screen
        // closes. A failed result or an error leaves the screen open with no message.
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "user/updateUserInfo", postParams, true, null,
                new HttpReqCallback() {

                    @Override
                    public void onReLoadBtnClick() {
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseParser resultParser = new BaseParser(response);
                        if (resultParser.isSucessed()) {
                            if (mVerificationResultBean != null && mVerificationResultBean.user != null) {
                                mVerificationResultBean.user.realName=realName;
                                mVerificationResultBean.user.idCard=idCard;
                                mVerificationResultBean.user.alipayNo=alipayNo;
                                UserInfoData.updateUserInfo(mVerificationResultBean);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                    }
                });
    }

    @Override
    protected boolean isValidePhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return false;
        if (phoneNum.startsWith("1")) {
            if (!TelNumMatchUtils.isMobileNumber(phoneNum))
                return false;
        } else {
            return true;
        }
        return true;
    }
}
