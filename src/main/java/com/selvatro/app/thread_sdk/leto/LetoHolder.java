package com.selvatro.app.thread_sdk.leto;

import android.app.Activity;
import android.content.Context;

import com.ledong.lib.leto.Leto;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

/**
 * 梦工厂（leto）小游戏：初始化、打开游戏中心、同步登录账号
 */
public class LetoHolder {
    private static final String TAG = "LetoHolder";

    public static void init(Context context) {
        Leto.init(context);
        // 已登录时把账号同步给小游戏
        syncAccount(context);
    }

    public static void startGameCenter(Activity activity) {
        Leto.getInstance().startGameCenter(activity);
    }

    /**
     * 用当前登录用户（userId、手机号）同步小游戏账号，未登录时不同步
     */
    public static void syncAccount(Context context) {
        VerificationResultBean userInfo = UserInfoData.getUserInfo();
        if (userInfo == null || userInfo.user == null) {
            MyLog.i(TAG, "syncAccount, not login");
            return;
        }
        Leto.getInstance().syncAccount(context, String.valueOf(userInfo.user.userId), userInfo.user.mobile);
    }
}
