/*
 * Pays for a single order, whose id, number, price and caller tag arrive in the launching intent.
 * The user picks one of three methods. Alipay and WeChat first fetch signed pay data from the
 * server and then hand off to the vendor SDK. Balance payment asks for the pay password, or offers
 * to set one up when none exists. The Alipay success status or the WeChat success event calls
 * payOK with an empty password, and the password dialog calls it with the entered password. payOK
 * confirms the payment with the server, then posts an event tagged tag + "payOK" and closes the
 * screen. Account info is refetched on every resume, so returning from the password page updates
 * hasSetPwd.
 */
package com.selvatro.app.shoppingmall.ui.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.PayPasswordActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PayMethordItem;
import com.selvatro.app.shoppingmall.ui.pay.data.AccountInfo;
import com.selvatro.app.shoppingmall.ui.pay.data.AliPayResultBean;
import com.selvatro.app.shoppingmall.ui.pay.data.PayInfo;
import com.selvatro.app.shoppingmall.ui.pay.data.WxpayInfo;
import com.selvatro.app.shoppingmall.ui.pay.data.request.PayInfoReq;
import com.selvatro.app.shoppingmall.ui.pay.data.request.PayOkReq;
import com.selvatro.app.shoppingmall.ui.pay.service.PayService;
import com.selvatro.app.shoppingmall.widget.CommonHeader;
import com.selvatro.app.ui.dialog.CommonDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class PayListActivity extends BaseSupportActivity implements PayPwdDialogFragment.PayPwdDialogListener {
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_order_price)
    AppCompatTextView tvOrderPrice;
    @BindView(R.id.ali_pay)
    PayMethordItem aliPay;
    @BindView(R.id.wechat_pay)
    PayMethordItem wechatPay;
    @BindView(R.id.balance_pay)
    PayMethordItem balancePay;
    @BindView(R.id.tv_pay)
    AppCompatTextView tvPay;
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    /**
     * Filled in initWidget with the three method rows in order; tooglePayment walks it to move the
     * highlight.
     */
    private ArrayList<PayMethordItem> payMethordArr = new ArrayList<>();
    /**
     * Sent in both PayInfoReq and PayOkReq; the default matches aliPay being highlighted at
     * startup.
     */
    private int payType = 1; //1.支付宝支付  2.微信支付  3.余额支付

    private long orderId = 0L;
    private BigDecimal payPrice;
    private String tag = "";
    private String orderNo;
    /**
     * Stays false until account info arrives, so tapping pay with balance before that shows the
     * set-password dialog.
     */
    private boolean hasSetPwd = false;
    /**
     * One dialog instance, shown again for each password attempt.
     */
    private PayPwdDialogFragment payPwdDialogFragment;
    private CommonDialog setPwdDialog;
    private CommonDialog forgetPwdDialog;

    /**
     * The BigDecimal price travels as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public static void startThisAct(Context context, long orderId, String orderNo, BigDecimal payPrice, String tag) {
        Intent intent = new Intent();
        intent.setClass(context, PayListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payPrice", payPrice);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        ButterKnife.bind(this);

        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(layoutHeader);

        // orderId falls back to -1 when the extra is absent; if payPrice is absent it is null and
        // the price label shows "null".
        orderId = getIntent().getLongExtra("orderId", -1);
        orderNo = getIntent().getStringExtra("orderNo");
        payPrice = (BigDecimal) this.getIntent().getSerializableExtra("payPrice");
        tag = getIntent().getStringExtra("tag");
        // initWidget must run after the extras are read, since it displays payPrice.
        initWidget();
        initData();
    }

    /**
     * Runs from both onCreate and onResume, so a fresh start requests account info twice, and each
     * return to the screen refreshes the balance text and the password flag.
     */
    private void initData() {
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(PayService.class).getAccountInfo(YouweiApplication.getInstance().YouweiCommon))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<AccountInfo>(this) {
                    @Override
                    public void success(AccountInfo accountInfo) {
                        balancePay.showBalance("当前：" + accountInfo.getAccount().getBalance());
                        hasSetPwd = accountInfo.getAccount().isSetPayPwd();
                    }
                });
    }


    /**
     * The method list is filled and the dialogs are built before any click listener can reach
     * them.
     */
    private void initWidget() {
        layoutHeader.backFinish(this);
        tvOrderPrice.setText(payPrice + "");

        payMethordArr.add(aliPay);
        payMethordArr.add(wechatPay);
        payMethordArr.add(balancePay);

        payPwdDialogFragment = new PayPwdDialogFragment(PayListActivity.this);

        initSetPwdDiaolg();
        initForgetPwdDiaolg();

        // Highlights Alipay at startup so the UI agrees with the default payType 1.
        tooglePayment(aliPay);
        aliPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                tooglePayment(aliPay);
                payType = 1;
            }
        });
        wechatPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                tooglePayment(wechatPay);
                payType = 2;
            }
        });
        balancePay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                tooglePayment(balancePay);
                payType = 3;
            }
        });
        // Balance pay never calls getPayInfo; it goes through the password dialog, or through the
        // set-password prompt when no password exists.
        tvPay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (payType == 3) {//余额
                    if (hasSetPwd) {
                        payPwdDialogFragment.showNow(getSupportFragmentManager(), "payPwdDialogFragment");
                    } else {
                        setPwdDialog.show();
                    }

                } else {
                    getPayInfo();
                }
            }
        });
    }

    /**
     * Confirm opens the password page; coming back triggers onResume, which refreshes hasSetPwd.
     */
    private void initSetPwdDiaolg() {
        CommonDialog.stParameter parameter = new CommonDialog.stParameter();
        parameter.title = "温馨提示";
        parameter.message = "您暂未设置支付密码！";
        parameter.confirmText = "前往设置";
        parameter.cancelText = "再看看";
        setPwdDialog = new CommonDialog(this, parameter, new CommonDialog.OnButtonListener() {
            @Override
            public void onConfirmClickListener(View v) {
                PayPasswordActivity.startThisAct(PayListActivity.this);
                setPwdDialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View v) {
                setPwdDialog.dismiss();
            }
        });
    }

    /**
     * Shown after the server rejects the balance password; cancel reopens the password dialog for
     * another try.
     */
    private void initForgetPwdDiaolg() {
        CommonDialog.stParameter parameter = new CommonDialog.stParameter();
        parameter.title = "温馨提示";
        parameter.message = "支付密码错误，请重试";
        parameter.confirmText = "忘记密码";
        parameter.cancelText = "重试";
        forgetPwdDialog = new CommonDialog(this, parameter, new CommonDialog.OnButtonListener() {
            @Override
            public void onConfirmClickListener(View v) {
                PayPasswordActivity.startThisAct(PayListActivity.this);
                forgetPwdDialog.dismiss();
            }

            @Override
            public void onCancelClickListener(View v) {
                payPwdDialogFragment.showNow(getSupportFragmentManager(), "payPwdDialogFragment");
                forgetPwdDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Reached only for payType 1 or 2; the success handler treats any value other than 1 as
     * WeChat.
     */
    private void getPayInfo() {
        PayInfoReq payInfoReq = new PayInfoReq(payType, orderId);
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(PayService.class).getPayInfo(payInfoReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<PayInfo>(this) {
                    @Override
                    public void success(PayInfo payInfo) {
                        LogUtils.i("获取的支付信息:" + payInfo.toString());
                        if (payType == 1) {//支付宝支付
                            aliPay(payInfo.getAlipayInfo());
                        } else {//微信支付
                            wxPay(payInfo.getWxpayInfo());
                        }
                    }

                });
    }

    //微信支付
    private void wxPay(WxpayInfo json) {
        // Request fields are copied one to one from the server's WxpayInfo; extData carries this
        // activity's TAG, and onEventMainThread listens for TAG + "wxPaySuccess".
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = json.getAppid();
        request.prepayId = json.getPrepayid();
        request.partnerId = json.getPartnerid();
        request.packageValue = json.getJsonMemberPackage();
        request.nonceStr = json.getNoncestr();
        request.timeStamp = json.getTimestamp();
        request.sign = json.getPaySign();
        request.signType = json.getSignType();
        request.extData = TAG;
        api.sendReq(request);

    }

    @Override
    public void onEventMainThread(EventMsg event) {
        // Only the matching tag triggers confirmation, which carries an empty password.
        if (event.getTag().equals(TAG + "wxPaySuccess")) {//微信支付成功的回调
            payOK("");
        }
    }

    /**
     * With tag "order", a successful confirmation posts the event "orderpayOK" and finishes. On
     * failure, only balance payments get extra handling: an exact password-error message opens
     * forgetPwdDialog, and any other message is toasted.
     */
    private void payOK(String payPwd) {
        PayOkReq payOkReq = new PayOkReq();
        payOkReq.setOrderId(orderId);
        payOkReq.setPayType(payType);
        payOkReq.setOrderNo(orderNo);
        payOkReq.setPayPwd(payPwd);

        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(PayService.class).payOk(payOkReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<PayInfo>(this) {
                    @Override
                    public void success(PayInfo payInfo) {
                        EventMsg msg = new EventMsg();
                        msg.setTag(tag + "payOK");
                        EventBusUtil.post(msg);
                        finish();

                    }

                    @Override
                    public void error(Throwable e) {
                        super.error(e);
                        LogUtils.i("e:" + e.getMessage());
                        if (payType == 3) {//余额支付
                            if ("支付密码错误".equals(e.getMessage())) {
                                if (forgetPwdDialog != null)
                                    forgetPwdDialog.show();
                            } else {
                                ToastUtil.show(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The what-code the Alipay worker thread uses to hand its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResultBean payResult = new AliPayResultBean((Map<String, String>) msg.obj);
                    LogUtils.i("支付返回的结果:" + payResult.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any other result status is only logged, with no server confirmation.
                        payOK("");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result is posted
     * back to mHandler.
     */
    private void aliPay(String aliPayJson) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayListActivity.this);
            Map<String, String> result = alipay.payV2(aliPayJson, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Compares by reference, so only the passed row is selected: passing wechatPay gives false,
     * true, false across the three rows.
     */
    private void tooglePayment(PayMethordItem type) {
        for (int i = 0; i < payMethordArr.size(); i++) {
            payMethordArr.get(i).changeSelected(type == payMethordArr.get(i));
        }
    }

    /**
     * Callback with the entered password; the dialog opens only on the balance path, so payType is
     * 3 here.
     */
    @Override
    public void surePay(String payPwd) {
        payOK(payPwd);
        payPwdDialogFragment.dismiss();
    }
}
