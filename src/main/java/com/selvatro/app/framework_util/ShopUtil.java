/*
 * Opens a shop or item page through the trade SDK, either from a code or from a URL, for the
 * taobao or tmall client. Both methods build AlibcShowParams with a client type chosen by
 * isTaobao, an empty back URL and a taoke param set whose pid is SID. Both also pass empty extra
 * params and fall back to an H5 page when the native app cannot be opened. Results are only
 * logged, except that a failure with code -1 also shows a toast.
 */
package com.selvatro.app.framework_util;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.selvatro.app.framework_util.common.MyLog;

import java.util.HashMap;

public class ShopUtil {

    //淘宝或天猫的代码，按店铺或商品打开
    @JavascriptInterface
    public static void openByCode (final Activity context,String SID,String Obj, final boolean isTaobao, boolean mIsTaoToken){
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        //设置页面打开方式
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType(isTaobao?"taobao":"tmall");
        // The three constructor values are empty; only the pid is set, from SID.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid(SID);
        //当前页的backurl
        alibcShowParams.setBackUrl("");
        //跳手淘或天猫时，传递参数导手淘或天猫
        HashMap<String, String> exParams = new HashMap<>();

        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // mIsTaoToken picks both page and biz code: true opens AlibcShopPage(Obj) with "shop",
        // false opens AlibcDetailPage(Obj) with "detail".
        AlibcTrade.openByBizCode(context, mIsTaoToken?new AlibcShopPage(Obj):new AlibcDetailPage(Obj), null, new WebViewClient(), new WebChromeClient(), mIsTaoToken?"shop":"detail", alibcShowParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                MyLog.e("ShopUtil","open detail page success");
            }

            /**
             * @param code 错误码
             * @param msg  错误原因
             */
            @Override
            public void onFailure(int code, String msg) {
                //在交易发生错误时回调显示
                MyLog.e("ShopUtil","code=" + code + ", msg=" + msg);

                if (code == -1) {
                    // Code -1 shows a fixed message; every other code is only logged.
                    Toast.makeText(context, "唤端失败，失败模式为none", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //淘宝或天猫的链接
    @JavascriptInterface
    public static void openByUrl (final Activity context,final boolean isTaobao,String SID,String paramsUrl){

        final String url = paramsUrl;
        String backUrl = "";
        MyLog.e("ShopUtil","openByUrl  url="+url);
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType(isTaobao?"taobao":"tmall");
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid(SID);
        //当前页的backurl
        alibcShowParams.setBackUrl("");
        //跳手淘或天猫时，传递参数导手淘或天猫
        HashMap<String, String> exParams = new HashMap<>();

//手淘打不开，模式为失败则唤起商品在h5上。
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        // Unlike openByCode, the target is given only by url, with the empty backUrl passed ahead
        // of it and OpenType.Auto set above.
        AlibcTrade.openByUrl(context,backUrl,  url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, taokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                MyLog.e("ShopUtil","request success" );
            }

            /**
             * @param code 错误码
             * @param msg  错误原因
             */
            @Override
            public void onFailure(int code, String msg) {
                MyLog.e("ShopUtil","code=" + code + ", msg=" + msg);

                if(code == -1){
                    // Here the toast shows the SDK's own message text rather than a fixed one.
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
