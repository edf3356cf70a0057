/*
 * Fills the activity's @BindView fields by looking up each resource id under a root view. If a
 * view is missing or has the wrong type, the ButterKnife Utils lookups throw and name the field.
 * unbind nulls the same fields and can run only once per binding.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class ChooseAmapAddrActivity_ViewBinding implements Unbinder {
    private ChooseAmapAddrActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set.
     */
    public ChooseAmapAddrActivity_ViewBinding(ChooseAmapAddrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseAmapAddrActivity_ViewBinding(ChooseAmapAddrActivity target, View source) {
        this.target = target;

        // The AsType variant also casts the view and reports the field name if the cast fails.
        target.title_right_txt = Utils.findRequiredViewAsType(source, R.id.title_right_txt, "field 'title_right_txt'", TextView.class);

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.mapViewLocation = Utils.findRequiredView(source, R.id.mapViewLocation, "field 'mapViewLocation'");

        target.addr_edit_search_layout = Utils.findRequiredView(source, R.id.addr_edit_search_layout, "field 'addr_edit_search_layout'");
        target.behavior_ctrl_layout = Utils.findRequiredView(source, R.id.behavior_ctrl_layout, "field 'behavior_ctrl_layout'");
        target.city_select_layout = Utils.findRequiredView(source, R.id.city_select_layout, "field 'city_select_layout'");
        target.cityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'cityName'", TextView.class);
        target.search_btn_layout = Utils.findRequiredView(source, R.id.search_btn_layout, "field 'search_btn_layout'");
        target.editAddrSearch = Utils.findRequiredViewAsType(source, R.id.editAddrSearch, "field 'editAddrSearch'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.addrRecyclerView = Utils.findRequiredViewAsType(source, R.id.addrRecyclerView, "field 'addrRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseAmapAddrActivity target = this.target;
        // A second unbind throws IllegalStateException because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_right_txt = null;

        target.mapView = null;
        target.mapViewLocation = null;

        target.addr_edit_search_layout = null;
        target.behavior_ctrl_layout = null;
        target.city_select_layout = null;
        target.cityName = null;
        target.search_btn_layout = null;
        target.editAddrSearch = null;
        target.refreshLayout = null;
        target.addrRecyclerView = null;
    }
}
