/*
 * Fills team member rows from the same MyDeviceListItem type as the device list, with
 * LoadMoreModule for load-more paging. Each bind sets the activation date, avatar and role images
 * via GlideUtils, the name and mobile, and four VerticalCountView counters. Compared with the
 * device list, it shows no IMEI, gives no fallback for the name, and adds an sx count counter.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceListItem;
import com.selvatro.app.shoppingmall.ui.device_manage.widget.VerticalCountView;
import com.selvatro.app.ui.image_show.RoundImageView;

import java.util.List;

public class MyTeamsListAdapter extends BaseQuickAdapter<MyDeviceListItem, BaseViewHolder> implements LoadMoreModule {

    public MyTeamsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MyTeamsListAdapter(int layoutResId, List<MyDeviceListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDeviceListItem item) {
        helper.setText(R.id.tv_active_time, "激活时间:" + item.getDate());
        RoundImageView view = helper.getView(R.id.iv_user_icon);
        GlideUtils.loadAvatarImg(view, item.getUserPic());
        // The nickname is shown as it is, so an empty one leaves the name blank.
        helper.setText(R.id.tv_user_name, item.getNickName());
        AppCompatImageView appCompatImageView = helper.findView(R.id.iv_role_icon);
        GlideUtils.loadImg(appCompatImageView, item.getRolePic());
        helper.setText(R.id.tv_user_mobile, item.getMobile());
        VerticalCountView tvTotalValue = helper.findView(R.id.count_view_total_ad);
        // The numbers become strings by adding "", so a value of 3 shows as "3".
        tvTotalValue.setCount(item.getTotalAdShare() + "");
        VerticalCountView tvValue = helper.findView(R.id.count_view_ad);
        tvValue.setCount(item.getTotalAdCommission() + "");
        VerticalCountView tvTwoTeam = helper.findView(R.id.count_view_sx_device);
        // This counter has no equivalent in the device list adapter.
        tvTwoTeam.setCount(item.getSxCount() + "");
        VerticalCountView tvOneUser = helper.findView(R.id.count_view_actived);
        tvOneUser.setCount(item.getOwnActCount() + "");
    }

}
