/*
 * Wires GgtfPageFragment's views. The constructor looks up the web view and status bar into the
 * fragment's fields and attaches debouncing click listeners to the four buttons, each forwarding
 * to the fragment's onClick. Each button view is kept so unbind can detach its listener and null
 * the fragment fields. Unbind may run only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.yw_webview.YwWebView;

public class GgtfPageFragment_ViewBinding implements Unbinder {
    private GgtfPageFragment target;

    private View viewAdvertHouse;
    private View viewAutoAdvert;
    private View viewExactAdvert;
    private View viewDeviceManage;

    public GgtfPageFragment_ViewBinding(final GgtfPageFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout lacks the id or the view is not a YwWebView.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", YwWebView.class);
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        view = Utils.findRequiredView(source, R.id.advert_house, "method 'onClick'");
        viewAdvertHouse = view;
        // The debouncing listener suppresses rapid repeat clicks before handing the view to the
        // fragment's single onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_advert, "method 'onClick'");
        viewAutoAdvert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exact_advert, "method 'onClick'");
        viewExactAdvert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_manage, "method 'onClick'");
        viewDeviceManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        GgtfPageFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so the check above catches any repeat call.
        this.target = null;

        target.webview = null;
        target.statusBar = null;

        // Removing listeners stops the views from holding the fragment through the anonymous
        // listeners.
        viewAdvertHouse.setOnClickListener(null);
        viewAdvertHouse = null;
        viewAutoAdvert.setOnClickListener(null);
        viewAutoAdvert = null;
        viewExactAdvert.setOnClickListener(null);
        viewExactAdvert = null;
        viewDeviceManage.setOnClickListener(null);
        viewDeviceManage = null;
    }
}
