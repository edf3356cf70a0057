/*
 * Binds each order summary to one list row: a status label, which action buttons show, the tv_pt
 * views, and the first product's picture and name with order time and total; as a LoadMoreModule
 * the list can page in more orders.
 */
package com.selvatro.app.shoppingmall.ui.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.ui.order.data.GoodsItem;
import com.selvatro.app.shoppingmall.ui.order.data.GoodsOrdersItem;
import com.selvatro.app.ui.image_show.RoundImageView;

import java.util.List;

public class OrderItemAdapter extends BaseQuickAdapter<GoodsOrdersItem, BaseViewHolder> implements LoadMoreModule {

    public OrderItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public OrderItemAdapter(int layoutResId, List<GoodsOrdersItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsOrdersItem item) {
        String statusStr;
        if (item.getStatus()==0){
            statusStr = "未确认";
        }else if (item.getStatus()==10){
            statusStr = "待支付";
        }else if (item.getStatus()==30){
            statusStr = "待发货";
        }else if (item.getStatus()==50){
            statusStr = "待收货";
        }else if (item.getStatus()==70){
            statusStr = "已完成";
        }else if (item.getStatus()==90){
            statusStr = "已取消";
        }else {
            statusStr="";
        }
        // The receive button shows only at status 50 and pay only at 10; when hidden by setVisible
        // they still keep their space in the row.
        helper.setVisible(R.id.tv_sure_receiving,item.getStatus() == 50);
        helper.setVisible(R.id.tv_pay,item.getStatus() == 10);
        helper.setVisible(R.id.tv_pt_order,item.getType() == 1);
        // For type 1 both tv_pt views show; for any other type the price view is gone and takes no
        // space.
        helper.setGone(R.id.tv_pt_price,item.getType() != 1);
        helper.setText(R.id.tv_order_status,statusStr);
        // Reads only goods entry 0, so each bound order needs at least one product; an empty list
        // throws.
        GlideUtils.loadImg((RoundImageView) helper.findView(R.id.iv_goods),
                item.getGoods().get(0).getGoodsPic());
        helper.setText(R.id.tv_title,item.getGoods().get(0).getGoodsName());
        helper.setText(R.id.tv_date,"下单时间："+item.getOrderTime());
        helper.setText(R.id.tv_order_price, item.getTotalPrice()+"");
        // Registers the receive button so a tap on it reaches the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_sure_receiving);
    }
}
