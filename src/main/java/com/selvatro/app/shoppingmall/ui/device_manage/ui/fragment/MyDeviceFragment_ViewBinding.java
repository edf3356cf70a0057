/*
 * Binds the search box and the list of the my-device fragment to its fields from a given root
 * view, and clears them on unbind.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class MyDeviceFragment_ViewBinding implements Unbinder {
    private MyDeviceFragment target;

    public MyDeviceFragment_ViewBinding(MyDeviceFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the quoted field, if the ID is missing from source
        // or the view has another type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recy = null;
    }
}
