/*
 * Receives payment results from the WeChat OpenSDK. onCreate and onNewIntent hand the launching
 * intent to the IWXAPI, which calls back onResp. A successful payment posts an event bus message
 * tagged with the request's extData plus a fixed suffix, a failure or cancel shows a toast, and
 * the activity then closes.
 */
package com.selvatro.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvatro.app.R;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_x_pay_entry);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this instance is reused, and the new intent goes
        // to the same api created in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            // extData is echoed back from the pay request, so the screen that started the payment
            // can recognise its own success by the tag plus "wxPaySuccess".
            String tag = ((PayResp) resp).extData;
            LogUtils.i("wxPay tag:" + tag);
            EventMsg pay_msg = new EventMsg();
            pay_msg.setTag(tag + "wxPaySuccess");
            EventBusUtil.post(pay_msg);
        } else if (resp.errCode == -1) {
            ToastUtil.show("支付失败");
        } else if (resp.errCode == -2) {
            ToastUtil.show("您已取消支付");
        }
        // Finishes for every errCode, including codes other than 0, -1 and -2, which show nothing.
        finish();
    }

}
