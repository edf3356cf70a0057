/*
 * Connects FansRListView to its page layout. The constructor assigns the refresh layout and the
 * RecyclerView found by id, and unbind nulls both fields once.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class FansRListView_ViewBinding implements Unbinder {
    private FansRListView target;

    /**
     * Each lookup throws if the id is missing from view or the view is not the expected class.
     */
    public FansRListView_ViewBinding(FansRListView target, View view) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.fans_listview = Utils.findRequiredViewAsType(view, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FansRListView target = this.target;
        // A repeated unbind throws because the first call already cleared target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.refreshLayout = null;
            target.fans_listview = null;
        }
    }
}
