/*
 * Runnable that evaluates one script in the WebView: evaluateJavascript with a logging
 * ResultCallback on API 19 and above, a javascript: URL through loadUrl below that.
 */
package com.drabevia.sdk.mduisdk.ad;

import android.os.Build;

import com.tencent.smtt.sdk.WebView;

class EvalJsTask implements Runnable {
    final WebView webView;
    final String js;

    EvalJsTask(AdRewardModel adRewardModel, WebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:" + js, new ResultCallback(this));
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }
}
