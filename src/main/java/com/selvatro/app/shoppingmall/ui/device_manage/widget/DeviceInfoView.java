/*
 * Shows six device and advertising figures from one DeviceAndUserInfo as labelled counts. The
 * constructors inflate layout_device_info into this view and keep one VerticalCountView per
 * figure. showData then writes each value as text into its matching count view.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.device_manage.data.DeviceAndUserInfo;

public class DeviceInfoView extends LinearLayoutCompat {
    /**
     * Each field is looked up once in the constructor, so showData relies on the layout containing
     * all six ids.
     */
    VerticalCountView tvSxTotalCount, tvSxActiveCount, tvTotalAdShare, tvMyDevice, tvActived, tvTotalAdCommission;

    public DeviceInfoView(Context context) {
        this(context, null);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a parent given, inflate attaches the layout to this view and returns this view, so
        // the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_device_info, this);
        tvSxTotalCount = view.findViewById(R.id.tv_sx_total_count);
        tvSxActiveCount = view.findViewById(R.id.tv_sx_active_count);
        tvTotalAdShare = view.findViewById(R.id.tv_total_ad_Share);
        tvMyDevice = view.findViewById(R.id.tv_my_device);
        tvActived = view.findViewById(R.id.tv_actived);
        tvTotalAdCommission = view.findViewById(R.id.tv_total_ad_commission);
    }

    public void showData(DeviceAndUserInfo data) {
        tvSxTotalCount.setCount(data.getSxCount() + "");
        tvSxActiveCount.setCount(data.getSxActCount() + "");
        tvTotalAdShare.setCount(data.getTotalAdShare() + "");
        tvMyDevice.setCount(data.getOwnCount() + "");
        tvActived.setCount(data.getOwnActCount() + "");
        tvTotalAdCommission.setCount(data.getTotalAdCommission() + "");
    }
}
