package com.galrenex.leto.game.base.mgc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.bean.BenefitSettings;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {

    /**
     * Each watched video pays the coins of its count band for the user's live day; on the first day the fifth
     * video tops today's coins up to 0.3 of the coin/RMB ratio; the coins add up in today's account.
     */
    @Test
    public void videoRewardsFollowTheBandsAndTheFirstDayTopUp() {
        Context context = RuntimeEnvironment.getApplication();
        MGCSharedModel.benefitSettings = new Gson().fromJson("{\"video_task_config\":["
                + "{\"live_day\":0,\"video_reward_list\":[{\"video_num_min\":0,\"video_num_max\":3,\"reward_coins\":100},"
                + "{\"video_num_min\":3,\"video_num_max\":10,\"reward_coins\":200}]},"
                + "{\"live_day\":1,\"video_reward_list\":[{\"video_num_min\":0,\"video_num_max\":10,\"reward_coins\":50}]}]}",
                BenefitSettings.class);
        MGCSharedModel.userLiveDay = 0;
        MGCSharedModel.coinRmbRatio = 10000;
        RewardVideoManager.setRewardVideoNumber(context, 0);
        List<Integer> today = new ArrayList<>();
        HttpCallbackDecode<Integer> account = new HttpCallbackDecode<Integer>() {
            public void onDataSuccess(Integer coins) { today.add(coins); }
            public void onFailure(String code, String message) { today.add(-1); }
        };
        for (int video = 1; video <= 6; video++) {
            RewardVideoManager.addRewardVideoNumber(context);
            RewardVideoManager.getRewardedVideoCoin(context, account);
        }
        assertEquals(Arrays.asList(100, 200, 300, 500, 3000, 3200), today);

        MGCSharedModel.userLiveDay = 1;
        assertEquals(50, RewardVideoManager.getRewardedVideoCoinNumber(context));
    }
}
