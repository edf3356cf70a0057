/*
 * Fills commission detail rows in a BaseQuickAdapter list, showing type, amount and time for each
 * item. LoadMoreModule turns on the library's load-more support, and rows come from the list
 * passed in or set later.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.device_manage.data.CommissionDetailListItem;

import java.util.List;

public class CommissionDetailAdapter extends BaseQuickAdapter<CommissionDetailListItem, BaseViewHolder> implements LoadMoreModule {

    public CommissionDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommissionDetailAdapter(int layoutResId, List<CommissionDetailListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionDetailListItem item) {
        // The amount always gets a leading plus, so a money value of 12.5 shows as "+12.5". The
        // setters chain because each returns the holder.
        helper.setText(R.id.tv_payment_type, item.getTypeInfo())
                .setText(R.id.tv_sattle_amount, "+" + item.getMoney())
                .setText(R.id.tv_sattle_time, item.getTime());
    }
}
