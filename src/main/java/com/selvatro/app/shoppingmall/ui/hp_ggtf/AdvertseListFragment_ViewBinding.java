/*
 * Binds AdvertseListFragment's two views. The constructor looks each one up by id in the source
 * view and assigns it to the fragment's field; findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind clears both fields, and a second unbind throws.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class AdvertseListFragment_ViewBinding implements Unbinder {
    private AdvertseListFragment target;

    public AdvertseListFragment_ViewBinding(AdvertseListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_advert, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdvertseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, which is what makes a repeat call fail on the
        // null check above.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
