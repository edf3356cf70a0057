/*
 * Assigns LogisticsActivity's webview field from R.id.webview when ButterKnife.bind(this) runs,
 * searching from the window's decor view, so setContentView must come first.
 * findRequiredViewAsType throws if the view is missing or has another type. unbind nulls the
 * target first, so a second call throws IllegalStateException.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.yw_webview.YwWebView;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", YwWebView.class);
    }

    @Override
    public void unbind() {
        LogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
