package com.zj.zjsdk.js;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * H5桥的基类：页面的回调函数名为callbackName，结果以 callbackName('方法名','结果') 的形式回传
 */
public abstract class JsBridgeBase {
    protected String callbackName;
    protected Context context;
    private WebView webView;

    /** 绑定承载H5的WebView，桥的context取自它 */
    public void setWebView(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
    }

    protected void executeCallBack(String method, String results) {
        if (webView == null) {
            return;
        }
        final String js = "javascript:" + callbackName + "(" + JSONObject.quote(method) + "," + JSONObject.quote(results) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
