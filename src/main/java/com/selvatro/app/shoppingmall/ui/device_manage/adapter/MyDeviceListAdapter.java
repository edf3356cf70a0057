/*
 * Fills one device row per MyDeviceListItem in a BaseQuickAdapter list, with LoadMoreModule for
 * load-more paging. Each bind sets the labelled activation date and IMEI, loads the avatar and
 * role images through GlideUtils, and sets the name and mobile. It also sets three
 * VerticalCountView counters: total ad share, ad commission and own activations. Rows are
 * recycled, so every view is written on every bind, leaving no value from an earlier item.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceListItem;
import com.selvatro.app.shoppingmall.ui.device_manage.widget.VerticalCountView;
import com.selvatro.app.ui.image_show.RoundImageView;

import java.util.List;

public class MyDeviceListAdapter extends BaseQuickAdapter<MyDeviceListItem, BaseViewHolder> implements LoadMoreModule {

    public MyDeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MyDeviceListAdapter(int layoutResId, List<MyDeviceListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDeviceListItem item) {
        helper.setText(R.id.tv_active_time, "激活时间:" + item.getDate())
                .setText(R.id.tv_imei, "IMEI:" + item.getImei());
        RoundImageView view = helper.getView(R.id.iv_user_icon);
        GlideUtils.loadAvatarImg(view, item.getUserPic());
        // An empty nickname falls back to the "未激活用户" label, so a row without a name still shows
        // text.
        helper.setText(R.id.tv_user_name, StringUtil.isEmpty(item.getNickName()) ? "未激活用户" : item.getNickName());
        AppCompatImageView appCompatImageView = helper.findView(R.id.iv_role_icon);
        GlideUtils.loadImg(appCompatImageView, item.getRolePic());
        helper.setText(R.id.tv_user_mobile, item.getMobile());
        VerticalCountView tvTotalValue = helper.findView(R.id.count_view_total_ad);
        // The counts are turned into strings by adding "", so a value of 5 becomes "5".
        tvTotalValue.setCount(item.getTotalAdShare() + "");
        VerticalCountView tvValue = helper.findView(R.id.count_view_ad);
        tvValue.setCount(item.getTotalAdCommission() + "");
        VerticalCountView tvOneUser = helper.findView(R.id.count_view_actived);
        tvOneUser.setCount(item.getOwnActCount() + "");
    }

}
