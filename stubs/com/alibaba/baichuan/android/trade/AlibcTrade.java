// Alibaba Baichuan (Alibc trade) stand-in: opens a Taobao/Tmall page (taoke pid and extra params added to its URL) in the
// client app, or on the web when the open type/fail mode allows it; answers onTradeSuccess once started, else onFailure(-1)
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                    WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        return open(activity, page.genOpenUrl(), showParams, taokeParams, exParams, callback);
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> exParams, AlibcTradeCallback callback) {
        return open(activity, url, showParams, taokeParams, exParams, callback);
    }

    private static int open(Activity activity, String url, AlibcShowParams show, AlibcTaokeParams taoke,
                            Map<String, String> exParams, AlibcTradeCallback callback) {
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        if (taoke != null && !TextUtils.isEmpty(taoke.pid)) builder.appendQueryParameter("pid", taoke.pid);
        if (exParams != null) for (Map.Entry<String, String> e : exParams.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
        Uri uri = builder.build();
        PackageManager pm = activity.getPackageManager();
        Intent app = new Intent(Intent.ACTION_VIEW, uri).setPackage("tmall".equals(show.clientType) ? "com.tmall.wireless" : "com.taobao.taobao");
        Intent web = new Intent(Intent.ACTION_VIEW, uri);
        boolean webAllowed = show.openType == OpenType.Auto || show.nativeOpenFailedMode == AlibcFailModeType.AlibcNativeFailModeJumpH5;
        Intent target = app.resolveActivity(pm) != null ? app : webAllowed && web.resolveActivity(pm) != null ? web : null;
        if (target == null) {
            callback.onFailure(-1, "唤端失败：未安装" + show.clientType + "客户端，也无法打开网页 " + uri);
            return -1;
        }
        activity.startActivity(target);
        callback.onTradeSuccess(new AlibcTradeResult(uri.toString()));
        return 0;
    }
}
