/*
 * Binds the list and the search box of the my-teams fragment to its fields from a given root view,
 * and clears them on unbind.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MyTeamsFragment_ViewBinding implements Unbinder {
    private MyTeamsFragment target;

    public MyTeamsFragment_ViewBinding(MyTeamsFragment target, View source) {
        this.target = target;

        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        MyTeamsFragment target = this.target;
        // The target is cleared first, so a second call to unbind fails here rather than nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.etSearch = null;
    }
}
