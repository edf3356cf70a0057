/*
 * Shows a user's avatar, role icon, nickname and mobile number from a DeviceAndUserInfo. The
 * constructors inflate layout_user_info and keep its four child views. showData fills them,
 * loading both pictures through GlideUtils and setting the two texts directly.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.ui.device_manage.data.DeviceAndUserInfo;
import com.selvatro.app.ui.image_show.RoundImageView;

public class UserInfoView extends LinearLayoutCompat {
    RoundImageView ivUserIcon;
    AppCompatTextView tvUserName;
    AppCompatImageView ivRoleIcon;
    AppCompatTextView tvMobile;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_info, this);
        ivUserIcon = view.findViewById(R.id.iv_user_icon);
        tvUserName = view.findViewById(R.id.tv_user_name);
        ivRoleIcon = view.findViewById(R.id.iv_role_icon);
        tvMobile = view.findViewById(R.id.tv_mobile);
    }

    public void showData(DeviceAndUserInfo data) {
        // String.valueOf turns a null role picture into the text null, so the log call still
        // receives a message.
        Log.i("--DeviceAndUserInfo",String.valueOf(data.getRolePic()));
        // data must not be null, because every getter below is called on it without a check.
        GlideUtils.loadAvatarImg(ivUserIcon, data.getUserPic());
        GlideUtils.loadImg(ivRoleIcon, data.getRolePic());
        tvUserName.setText(data.getNickName());
        tvMobile.setText(data.getMobile());
    }


}
