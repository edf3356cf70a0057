/*
 * Binds the views of one fan-list row to the fields of a FansRListView.MessageAdapterHolder. The
 * constructor looks each view up by id inside the row view and assigns it to the holder. unbind
 * later nulls those same fields and can run only once.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class FansRListView$MessageAdapterHolder_ViewBinding implements Unbinder {
    private FansRListView.MessageAdapterHolder target;

    /**
     * Each lookup searches only inside the given row view. Utils.findRequiredView throws if an id
     * is absent, and the AsType variants also throw if the view has the wrong class. The quoted
     * field name is used in that error message.
     */
    public FansRListView$MessageAdapterHolder_ViewBinding(FansRListView.MessageAdapterHolder target, View view) {
        this.target = target;
        target.item_layout = Utils.findRequiredView(view, R.id.item_layout, "field 'item_layout'");
        target.photo = Utils.findRequiredViewAsType(view, R.id.photo, "field 'photo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.ywTagLayout = Utils.findRequiredViewAsType(view, R.id.ywTagLayout, "field 'ywTagLayout'", LinearLayout.class);
        target.moblie = Utils.findRequiredViewAsType(view, R.id.moblie, "field 'moblie'", TextView.class);
        target.ctsl_val = Utils.findRequiredViewAsType(view, R.id.ctsl_val, "field 'ctsl_val'", TextView.class);
        target.xjfs_val = Utils.findRequiredViewAsType(view, R.id.xjfs_val, "field 'xjfs_val'", TextView.class);
        target.ptsy_val = Utils.findRequiredViewAsType(view, R.id.ptsy_val, "field 'ptsy_val'", TextView.class);
        target.ggsy_val = Utils.findRequiredViewAsType(view, R.id.ggsy_val, "field 'ggsy_val'", TextView.class);
    }

    @Override
    public void unbind() {
        FansRListView.MessageAdapterHolder target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind at most
        // once per binding.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding's own reference is cleared first, and that cleared reference is what
            // marks it as used.
            this.target = null;
            target.item_layout = null;
            target.photo = null;
            target.name = null;
            target.ywTagLayout = null;
            target.moblie = null;
            target.ctsl_val = null;
            target.xjfs_val = null;
            target.ptsy_val = null;
            target.ggsy_val = null;
        }
    }
}
