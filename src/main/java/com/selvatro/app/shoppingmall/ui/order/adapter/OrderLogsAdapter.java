/*
 * Shows an order's log entries as rows of a title and a time, with no load-more paging.
 */
package com.selvatro.app.shoppingmall.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.order.data.OrderLogsItem;

import java.util.List;

public class OrderLogsAdapter extends BaseQuickAdapter<OrderLogsItem, BaseViewHolder> {

    public OrderLogsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public OrderLogsAdapter(int layoutResId, List<OrderLogsItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLogsItem item) {
        // The entry's time, not any other text, fills the tv_content view.
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getTime());
    }
}
