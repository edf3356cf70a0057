/*
 * Shows an order's logistics page in a web view. startActThis stores the order id as a long extra,
 * and onCreate reads it back and opens the URL that H5Config.logistics builds from it inside
 * YwWebView.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.http.config.H5Config;

public class LogisticsActivity extends BaseSupportActivity {
    @BindView(R.id.webview)
    YwWebView webview;

    /**
     * -1 marks a missing id, and getLong falls back to it when the intent has no orderId key.
     */
    private long orderId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        whiteStatusBar(webview);
        // Precondition: the intent must carry an extras bundle, as startActThis ensures. The
        // default of -1 covers only a missing key, not a missing bundle.
        orderId = getIntent().getExtras().getLong("orderId", -1L);
        webview.openUrlWithActivity(this, H5Config.logistics(orderId), new YwWebView.WebLoadingCB() {
            @Override
            public void startLoading() {
            }

            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public void endLoad() {
            }
        });
    }

    /**
     * Puts the id in as a long to match the getLong read in onCreate. OrderDetailActivity calls
     * this with the loaded order's id, even though its own extra is passed as a string.
     */
    public static void startActThis(Context context, long orderId) {
        Intent intent = new Intent();
        intent.setClass(context, LogisticsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
