/*
 * Combines the user header and the device figures into one view. The constructors inflate
 * layout_user_device_info_view and keep its UserInfoView and DeviceInfoView, and showData hands
 * the same DeviceAndUserInfo to both, user part first.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.device_manage.data.DeviceAndUserInfo;

public class UserAndDeviceInfoView extends LinearLayoutCompat {
    UserInfoView userInfoView;
    DeviceInfoView deviceInfoView;
    public UserAndDeviceInfoView(Context context) {
        // All constructors end in the three-argument one, so the layout is inflated once whichever
        // is used.
        this(context,null);
    }

    public UserAndDeviceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserAndDeviceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_device_info_view, this);
        userInfoView =  view.findViewById(R.id.user_info_view);
        deviceInfoView = view.findViewById(R.id.device_info_view);
    }

    public void showData(DeviceAndUserInfo data){
        userInfoView.showData(data);
        deviceInfoView.showData(data);
    }
}
