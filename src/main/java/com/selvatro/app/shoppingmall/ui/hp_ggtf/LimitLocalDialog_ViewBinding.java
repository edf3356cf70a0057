/*
 * Connects LimitLocalDialog's five limit buttons to its onClick through debouncing click
 * listeners. Each view is held so unbind can detach its listener. The one-argument constructor
 * binds against the dialog window's decor view, so the content view must already be set, as
 * LimitLocalDialog.onCreate does before binding.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class LimitLocalDialog_ViewBinding implements Unbinder {
    private LimitLocalDialog target;

    private View viewLimit5;
    private View viewLimit10;
    private View viewLimit20;
    private View viewLimit50;
    private View viewNoLimit;

    public LimitLocalDialog_ViewBinding(LimitLocalDialog target) {
        // Uses the decor view as the root, so every button is searched for in the dialog's whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public LimitLocalDialog_ViewBinding(final LimitLocalDialog target, View source) {
        this.target = target;

        View view;
        // Fails immediately if the dialog layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.limit_5, "method 'onClick'");
        viewLimit5 = view;
        // All five listeners forward to the same onClick, which picks the string by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.limit_10, "method 'onClick'");
        viewLimit10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.limit_20, "method 'onClick'");
        viewLimit20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.limit_50, "method 'onClick'");
        viewLimit50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_limit, "method 'onClick'");
        viewNoLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind, which would otherwise dereference already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching listeners drops the anonymous classes that hold the dialog, letting it be
        // collected.
        viewLimit5.setOnClickListener(null);
        viewLimit5 = null;
        viewLimit10.setOnClickListener(null);
        viewLimit10 = null;
        viewLimit20.setOnClickListener(null);
        viewLimit20 = null;
        viewLimit50.setOnClickListener(null);
        viewLimit50 = null;
        viewNoLimit.setOnClickListener(null);
        viewNoLimit = null;
    }
}
