/*
 * Wires the profile page's shortcut entries (orders, income, devices, fans and share) to their
 * screens. All listeners are set once in the constructor. setData only stores the bean, which the
 * share entry reads at click time. Orders, devices and share first call
 * LoginChecker.isNeedShowLoginAlter and go on only when it returns false; income and fans open
 * their screens directly.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvatro.app.R;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.PlatformDeviceManageActivity;
import com.selvatro.app.shoppingmall.ui.fans.MyFansActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.order.ui.activity.OrderListActivity;
import com.selvatro.app.shoppingmall.ui.share.SharePageActivity;
import com.selvatro.app.shoppingmall.ui.wallet.MyWalletActivity;

public class HmpMenuView {

    private Context mContext;
    /**
     * Latest bean from setData. It is null until the first call, and while it is null the share
     * entry does nothing.
     */
    private UserInfoBean userInfoBean;
    View hp_me_order;  ///我的订单
    View hp_me_income; ///查看收益
    View hp_me_device;
    View hp_me_fans;
    View hp_me_share;

    public HmpMenuView(Context mContext, View widgetLayout) {
        this.mContext = mContext;
        hp_me_order = widgetLayout.findViewById(R.id.hp_me_order);
        hp_me_income = widgetLayout.findViewById(R.id.hp_me_income);
        hp_me_device = widgetLayout.findViewById(R.id.hp_me_device);
        hp_me_fans = widgetLayout.findViewById(R.id.hp_me_fans);
        hp_me_share = widgetLayout.findViewById(R.id.hp_me_share);
        // Orders open through an explicit Intent, while the other entries call each activity's
        // startThisAct.
        hp_me_order.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!LoginChecker.isNeedShowLoginAlter(mContext)) {
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        hp_me_income.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyWalletActivity.startThisAct(mContext);
            }
        });
        hp_me_share.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!LoginChecker.isNeedShowLoginAlter(mContext)) {
                    // Returns without action when no user is known, even after the login check has
                    // passed.
                    if (userInfoBean == null || userInfoBean.getDatas() == null
                            || userInfoBean.getDatas().getUser() == null) {
                        return;
                    }
                    // Putting the constant first makes a null level name safe to compare. That
                    // level name shows the level dialog instead of the share page, matching the
                    // QR-code entry in HmpHeadView.
                    if ("有为青年".equals(userInfoBean.getDatas().getUser().getLevelName())) {
                        LoginChecker.showLevelDialog(mContext);
                        return;
                    }
                    SharePageActivity.startThisAct(mContext, null, null);

                }
            }
        });
        hp_me_device.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(!LoginChecker.isNeedShowLoginAlter(mContext)) {
                    PlatformDeviceManageActivity.startThisAct(mContext);
                }
            }
        });
        hp_me_fans.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MyFansActivity.startThisAct(mContext);
            }
        });

    }

    public void setData(UserInfoBean userInfoBean){
        this.userInfoBean = userInfoBean;
    }

}
