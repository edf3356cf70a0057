package com.galrenex.leto.game.base.mgc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 金币账户：今日金币记在本机（SharedPreferences "sp_user_coin"，按天清零）并同步到 MGCSharedModel.todayCoin
 */
public class MGCApiUtil {
    private static final String SP_NAME = "sp_user_coin";

    /**
     * 给用户加金币；type 为来源（51 看视频奖励）。成功回调今日金币总数
     */
    public static synchronized void addCoin(Context context, String gameId, int coin, String taskId, int type,
                                            HttpCallbackDecode<Integer> callback) {
        if (coin <= 0) {
            if (callback != null) callback.onFailure("-1", "coin must be positive: " + coin);
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        int todayCoin = today.equals(sp.getString("day", "")) ? sp.getInt("today_coin", 0) : 0;
        todayCoin += coin;
        sp.edit().putString("day", today).putInt("today_coin", todayCoin).apply();
        MGCSharedModel.todayCoin = todayCoin;
        LetoTrace.d("add coin " + coin + " type=" + type + " game=" + gameId + " task=" + taskId + ", today=" + todayCoin);
        if (callback != null) callback.onDataSuccess(todayCoin);
    }
}
