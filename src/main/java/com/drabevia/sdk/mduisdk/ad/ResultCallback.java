/*
 * Logs the value the page returns from evaluateJavascript together with the script text read from
 * the originating EvalJsTask.
 */
package com.drabevia.sdk.mduisdk.ad;

import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;

class ResultCallback implements ValueCallback<String> {
    final EvalJsTask task;

    ResultCallback(EvalJsTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String response) {
        LogUtil.info("ToutiaoAdModel", "callH5Action " + task.js + " response:" + response);
    }
}
