/*
 * Binds the fans pager field of MyFansActivity, finding fans_viewpage in the given root or in the
 * window's decor view, and unbind clears it again.
 */
package com.selvatro.app.shoppingmall.ui.fans;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;

public class MyFansActivity_ViewBinding implements Unbinder {
    private MyFansActivity target;

    public MyFansActivity_ViewBinding(MyFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
        this.target = target;

        target.fans_viewpage = Utils.findRequiredViewAsType(source, R.id.fans_viewpage, "field 'fans_viewpage'", AtViewPager.class);
    }

    @Override
    public void unbind() {
        MyFansActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fans_viewpage = null;
    }
}
