/*
 * Lets the user withdraw account balance: it shows the available and total withdrawn amounts with
 * the bound payout name and account, and posts a withdrawal request. onResume calls getData, which
 * fetches usercashout/toCashOut and writes the result onto the bound views on the UI thread. The
 * withdraw button runs reqCashOut; on success it clears the input, reloads through getData and
 * opens a countdown dialog. An interstitial ad is loaded in onCreate and shown only from that
 * dialog's callback, so onCreate must have run before showDialog. ButterKnife injects the views
 * and routes the four clickable ones to clickCb.
 */
package com.selvatro.app.shoppingmall.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.bean.CashOutBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.CertificationActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.ui.dialog.MultimediaDialog;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ad listener itself, so the interstitial created in onCreate reports back here; only
 * errors are acted on, by logging.
 */
public class CashOutActivity  extends BaseSupportActivity implements ZjInterstitialAdListener  {
    @BindView(R.id.title_right_txt)
    TextView title_right_txt;
    @BindView(R.id.ktx_value)
    TextView ktx_value;
    @BindView(R.id.ljtx_value)
    TextView ljtx_value;
    @BindView(R.id.smrz_btn)
    View      smrz_btn;
    @BindView(R.id.tx_name)
    TextView tx_name;
    @BindView(R.id.tx_mobile)
    TextView tx_mobile  ;
    @BindView(R.id.tx_edit_zfb)
    View      tx_edit_zfb;//支付账号修改
    @BindView(R.id.editCashOutValue)
    EditText editCashOutValue;
    @BindView(R.id.bntCashOut)
    Button   bntCashOut;
    @BindView(R.id.tx_remind_txt)
    TextView tx_remind_txt;
    //--------------------------------------------------------------------------------------------------
    private MultimediaDialog multimediaDialog;
    /**
     * Created and set loading in onCreate, then read in the success dialog's callback, which
     * assumes it is already set.
     */
    private ZjInterstitialAd interstialAd;
    //--------------------------------------------------------------------------------------------------
    public static void startThisAct(Context context) {
        // When the checker asks for login, nothing is started and the caller gets no other signal.
        if(LoginChecker.isNeedShowLoginAlter(context))
            return;

        Intent noticeIntent = new Intent();
        noticeIntent.setClass(context,CashOutActivity.class);
        context.startActivity(noticeIntent);
    }
    //--------------------------------------------------------------------------------------------------
    @OnClick({R.id.title_right_txt, R.id.smrz_btn, R.id.bntCashOut, R.id.tx_edit_zfb})
    void clickCb(View view){
        switch (view.getId()){
            case R.id.title_right_txt://记录
                CashOutHistroyActivity.startThisAct(this);
                break;
            case R.id.smrz_btn://实名认证
                CertificationActivity.startThisAct(this);
                break;
            case R.id.tx_edit_zfb://支付宝账号
                // Both values are read as currently displayed; getData's failure branch writes a
                // hint into tx_name and empties tx_mobile, which is the case the check below
                // catches.
                String realName = tx_name.getText().toString();
                String alipayNo = tx_mobile.getText().toString();
                // without a bound account, the name field holds a hint text rather than a name
                if(StringUtil.isEmpty(alipayNo)){
                    realName = "";
                }

                ChangeAlipayBinderActivity.startThisAct(this,realName,alipayNo);
                break;
            case R.id.bntCashOut:
                reqCashOut();
                break;
        }
    }
    //--------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then the same root is handed to ButterKnife, so every bound
        // field resolves against it before the header text is set.
        View rootView = LayoutInflater.from(this).inflate(R.layout.yw_cash_out_act,null);
        this.setContentView(rootView);
        ButterKnife.bind(this,rootView);

        initHeadView("申请提现",true);

        title_right_txt.setText("提现记录");
        title_right_txt.setVisibility(View.VISIBLE);
        bntCashOut.setEnabled(true);

        // Loading here, ahead of any withdrawal, lets the ad be ready when showDialog's callback
        // calls showAd.
        interstialAd = new ZjInterstitialAd(this, "YOUR_INTERSTITIAL_AD_ID", this);
        interstialAd.loadAd();
    }
    //--------------------------------------------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance and payout account after returning from
        // the history, certification or account-change screens.
        getData();
    }
    //------------------------------------------------------------------------------------------------------

    public void getData(){
        // Uses the large loading animation, sends no parameters and no common parameters, and tags
        // the request "all"; reqCashOut sends no tags.
        HttpReqAnim.emHttpReqAnim    reqAnimSty    = HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM;
        HashMap<String, Object>      params        = new HashMap<>();
        boolean                      isAddCommParam = false;
        List<String>                 tags           = new ArrayList<>();
                                     tags.add("all");

        mYouweiHttpService.postRequest(reqAnimSty, "usercashout/toCashOut", params, isAddCommParam, tags,new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Parsed on the callback's thread; only the view updates are posted to the UI
                // thread.
                CashOutBean cashOutBean = JSON.parseObject(response,CashOutBean.class);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(YouweiHttpService.isSucessed(cashOutBean.getCode())){
                            // Concatenating with "" makes the argument a String whatever
                            // formatMoney2Int returns, so setText treats it as text.
                            ktx_value.setText("" + CommonUtils.formatMoney2Int(cashOutBean.getDatas().getAccount().getBalance()));

                            ljtx_value.setText("" + CommonUtils.formatMoney2Int(cashOutBean.getDatas().getAccount().getTotalCashOut()));

                            // Name and account are written only when non-empty, so an empty server
                            // value leaves what the views showed before, including the failure
                            // hint.
                            String realName = cashOutBean.getDatas().getAccount().getRealName();
                            if(StringUtil.isNotEmpty(realName))
                                tx_name.setText(realName);

                            String alipayNo = cashOutBean.getDatas().getAccount().getAlipayNo();
                            if(StringUtil.isNotEmpty(alipayNo))
                                tx_mobile.setText(alipayNo);

                            tx_remind_txt.setText(cashOutBean.getDatas().getWarnMsg());

                        }else{
                            // Any non-success code resets both amounts to "0", puts the
                            // bind-account hint in tx_name and clears tx_mobile; clickCb relies on
                            // that empty tx_mobile.
                            ktx_value.setText("0");
                            ljtx_value.setText("0");
                            tx_name.setText("请先绑定支付宝账户");
                            tx_mobile.setText("");

                        }
                    }
                });
            }
            // An error response leaves the screen as it was; only the reload button retries, by
            // calling getData again.
            @Override
            public void onErrorResponse() {
            }
            @Override
            public void onReLoadBtnClick() {
                getData();
            }
        });

    }


    private void reqCashOut(){


        String cashOutValue = editCashOutValue.getText().toString();

        // Only emptiness is checked here; the text goes unparsed under "money", so an entry like
        // "12.5" is sent as the string "12.5" and the server decides whether it is valid.
        if(StringUtil.isEmpty(cashOutValue)){
            ToastUtil.show("请输入提现金额");
            return;
        }

        //----------------------------------------------------------------------------------------------
        HttpReqAnim.emHttpReqAnim    reqAnimSty    = HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM;
        HashMap<String, Object>      params        = new HashMap<>();
                                     params.put("money",cashOutValue);
        boolean                      isAddCommParam = false;


        mYouweiHttpService.postRequest(reqAnimSty, "usercashout/saveCashOut", params, isAddCommParam, null,new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser baseParser = new BaseParser(response);
                // On success the input is cleared before getData and showDialog run on the UI
                // thread; a failed code or onErrorResponse shows nothing in this callback.
                if(baseParser.isSucessed()){
                    HandlerUtils.runOnUiThread(() -> {
                        editCashOutValue.setText("");
                        getData();
                        showDialog();
                    });
                }
            }
            @Override
            public void onErrorResponse() { }
            @Override
            public void onReLoadBtnClick() {
            }
        });


        return;
    }

    //------------------------------------------------------------------------------------------------------
    private void showDialog(){

        // The dialog gets a %s confirm template, a 5-second countdown and no built-in ad; the
        // interstitial is shown separately from the close callback.
        MultimediaDialog.stParameter parameter = new MultimediaDialog.stParameter();
        parameter.titleImgResId   = R.drawable.pt_success_anim;
        parameter.message         = "申请提现成功\n我们会在1个工作日内审批到账";
        parameter.confirmText     = "%ss后关闭";
        parameter.isNeedAd        = false;
        parameter.custDownSec     = 5;

        // The callback reads multimediaDialog from the field, which is assigned before show, so it
        // dismisses this same dialog and then shows the interstitial.
        multimediaDialog = new MultimediaDialog(CashOutActivity.this, parameter, () -> {

            multimediaDialog.dismiss();

            //--------------------------------------------------------------------------------------
            interstialAd.showAd();
        });

        multimediaDialog.show();
    }

    //--------------------------------------------------------------------------------------------------
    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        // Ad errors are only logged under this tag with the SDK's message.
        Log.i("---CashOutActivity",zjAdError.getErrorMsg())
        ;
    }

    /**
     * The remaining ad callbacks are required by the listener interface and do nothing.
     */
    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdClosed() {

    }
}
