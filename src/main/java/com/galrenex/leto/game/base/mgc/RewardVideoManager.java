/*
 * Tracks a user's live day and the number of rewarded videos watched, caching each in a static
 * field and saving it to the sp_user_video preferences. Each reward lookup first picks the task
 * entry whose live day matches, falling back to the last entry. It then picks a reward tier by the
 * watched count, falling back to the last tier. From that tier it derives the coins for a video,
 * the tier itself, or how many views remain. Coin awards are sent through MGCApiUtil.addCoin using
 * the settings held in MGCSharedModel.
 */
package com.galrenex.leto.game.base.mgc;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.bean.BenefitSettings_video_task;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.SharePreferencesUtil;

import java.util.List;

public class RewardVideoManager {
    private static final String SPName = "sp_user_video";
    private static final String USER_LIVE_DAY = "user_live_day";
    private static final String USER_VIDEO_NUMBER = "user_video_number";

    public static void initUserVideoInfo() {
    }

    private static long currentSystemTimeStamp = System.currentTimeMillis();
    private static long todayViewVideoNumber = 0;
    private static long userLiveDay = 0;

    public static void setUserLiveDay(Context context, int liveDay) {
        userLiveDay = liveDay;
        SharePreferencesUtil.saveLong(context, SPName, USER_LIVE_DAY, userLiveDay);
        LetoTrace.d("set user live day =" + userLiveDay);
    }

    public static long getUserLiveDay(Context context) {
        // The cached field serves as the default, so with nothing stored the in-memory value comes
        // back unchanged.
        userLiveDay = SharePreferencesUtil.loadLong(context, SPName, USER_LIVE_DAY, userLiveDay);
        return userLiveDay;
    }

    public static void setRewardVideoNumber(Context context, int number) {
        todayViewVideoNumber = number;
        SharePreferencesUtil.saveLong(context, SPName, USER_VIDEO_NUMBER, todayViewVideoNumber);
        LetoTrace.d("set reward video number =" + todayViewVideoNumber);
    }

    public static void addRewardVideoNumber(Context context) {
        // Increments the in-memory count, not the stored one, so it relies on the field having
        // been set or loaded earlier in this process. The field starts at 0.
        todayViewVideoNumber = todayViewVideoNumber + 1;
        SharePreferencesUtil.saveLong(context, SPName, USER_VIDEO_NUMBER, todayViewVideoNumber);
        LetoTrace.d("reward video number =" + todayViewVideoNumber);
    }

    public static long getRewardedVideoNumber(Context context) {
        todayViewVideoNumber = SharePreferencesUtil.loadLong(context, SPName, USER_VIDEO_NUMBER, todayViewVideoNumber);
        return todayViewVideoNumber;
    }

    public static void getRewardedVideoCoin(Context context, HttpCallbackDecode listener) {
        // Does nothing, and never calls the listener, unless benefit settings are flagged as
        // inited and are non-null. The coin amount is truncated to int.
        if (MGCSharedModel.isBenefitSettingsInited() && MGCSharedModel.benefitSettings != null) {
            MGCApiUtil.addCoin(context, "", (int) getRewardedVideoCoinNumber(context), "", 51, listener);
        }
    }

    /**
     * Coins for the current watch count. The entry is matched on MGCSharedModel.userLiveDay, and
     * the tier is the one where min < count <= max. With tiers (0,5] and (5,10], a count of 5
     * picks the first. Returns 0 when settings, entries or tiers are missing.
     */
    public static long getRewardedVideoCoinNumber(Context context) {

        if (MGCSharedModel.benefitSettings == null) {
            return 0;
        }
        List<BenefitSettings_video_task> liveDayList = MGCSharedModel.benefitSettings.getVideo_task_config();
        if (liveDayList == null || liveDayList.isEmpty()) {
            return 0;
        }
        BenefitSettings_video_task liveDay = null;
        for (BenefitSettings_video_task day : liveDayList) {
            if (MGCSharedModel.userLiveDay == day.getLive_day()) {
                liveDay = day;
                break;
            }
        }
        // An unmatched live day uses the last entry in the list.
        if (liveDay == null) {
            liveDay = liveDayList.get(liveDayList.size() - 1);
        }

        // Reloads the watch count from preferences so the tier match uses the saved value.
        todayViewVideoNumber = getRewardedVideoNumber(context);
        List<BenefitSettings_video_task.VideoReward> videoRewardList = liveDay.getVideo_reward_list();
        if (videoRewardList == null || videoRewardList.isEmpty()) {
            return 0;
        }

        BenefitSettings_video_task.VideoReward videoReward = null;
        for (BenefitSettings_video_task.VideoReward reward : videoRewardList) {
            if (todayViewVideoNumber > reward.getVideo_num_min() && todayViewVideoNumber <= reward.getVideo_num_max()) {
                videoReward = reward;
                break;
            }
        }

        // A count above every tier gets the last tier's coins.
        if (videoReward == null) {
            videoReward = videoRewardList.get(videoRewardList.size() - 1);
        }
        long coin = videoReward.getReward_coins();

        // On live day 0 the fifth video is topped up. With coinRmbRatio 1000, todayCoin 200 and a
        // tier worth 50, 1000 * 0.3 - 200 = 100 exceeds 50, so 100 is returned. Otherwise the tier
        // value stands.
        if (MGCSharedModel.userLiveDay == 0) {
            if (todayViewVideoNumber == 5) {
                if (MGCSharedModel.coinRmbRatio * 0.3 - MGCSharedModel.todayCoin > videoReward.getReward_coins()) {
                    coin = (int) (MGCSharedModel.coinRmbRatio * 0.3) - MGCSharedModel.todayCoin;
                }
                LetoTrace.d(String.format("view video number 5,  add coin number = %d", coin));


            }
        }
        return coin;
    }

    /**
     * Reward tier for the current count. It matches the live day read back from preferences rather
     * than the shared model, and uses min <= count < max, so a count of 5 falls in [5,10). Returns
     * null when there are no entries or tiers. The chosen tier is flagged as end when it is last
     * in the list or the count is past every tier.
     */
    public static BenefitSettings_video_task.VideoReward getLiveDayVideoReward(Context context) {
        List<BenefitSettings_video_task> liveDayList = MGCSharedModel.benefitSettings.getVideo_task_config();
        if (liveDayList == null || liveDayList.isEmpty()) {
            return null;
        }
        userLiveDay = getUserLiveDay(context);
        BenefitSettings_video_task liveDay = null;
        for (BenefitSettings_video_task day : liveDayList) {
            if (userLiveDay == day.getLive_day()) {
                liveDay = day;
                break;
            }
        }
        if (liveDay == null) {
            liveDay = liveDayList.get(liveDayList.size() - 1);
        }

        todayViewVideoNumber = getRewardedVideoNumber(context);
        List<BenefitSettings_video_task.VideoReward> videoRewardList = liveDay.getVideo_reward_list();
        if (videoRewardList == null || videoRewardList.isEmpty()) {
            return null;
        }
        BenefitSettings_video_task.VideoReward videoReward = null;
        int len = videoRewardList.size();
        for (int i = 0; i < len; i++) {
            BenefitSettings_video_task.VideoReward reward = videoRewardList.get(i);
            if (todayViewVideoNumber >= reward.getVideo_num_min() && todayViewVideoNumber < reward.getVideo_num_max()) {
                videoReward = reward;
                if (i == len - 1) {
                    videoReward.setEnd(true);
                }
                break;
            }
        }
        if (videoReward == null) {
            videoReward = videoRewardList.get(videoRewardList.size() - 1);
            videoReward.setEnd(true);
        }
        LetoTrace.d(String.format("live day = %d, view video number = %d, reward coin = %d", MGCSharedModel.userLiveDay,
                todayViewVideoNumber, videoReward.getReward_coins()));
        return videoReward;
    }

    /**
     * Views left before the next tier boundary. Inside a tier that is not flagged as end, this is
     * max minus count, so [0,5) at count 3 gives 2.
     */
    public static long getLeftVideoNumber(Context context) {
        long count = 0;
        todayViewVideoNumber = getRewardedVideoNumber(context);
        if (MGCSharedModel.benefitSettings == null) {
            return 0;
        }
        List<BenefitSettings_video_task> liveDayList = MGCSharedModel.benefitSettings.getVideo_task_config();
        if (liveDayList == null || liveDayList.isEmpty()) {
            return count;
        }
        BenefitSettings_video_task liveDay = null;
        for (BenefitSettings_video_task day : liveDayList) {
            if (MGCSharedModel.userLiveDay == day.getLive_day()) {
                liveDay = day;
                break;
            }
        }
        if (liveDay == null) {
            liveDay = liveDayList.get(liveDayList.size() - 1);
        }

        todayViewVideoNumber = getRewardedVideoNumber(context);
        List<BenefitSettings_video_task.VideoReward> videoRewardList = liveDay.getVideo_reward_list();
        if (videoRewardList == null || videoRewardList.isEmpty()) {
            return count;
        }

        BenefitSettings_video_task.VideoReward videoReward = null;
        int len = videoRewardList.size();
        for (int i = 0; i < len; i++) {
            BenefitSettings_video_task.VideoReward reward = videoRewardList.get(i);
            if (todayViewVideoNumber >= reward.getVideo_num_min() && todayViewVideoNumber < reward.getVideo_num_max()) {
                videoReward = reward;
                if (i == len - 1) {
                    videoReward.setEnd(true);
                }
                break;
            }
        }
        LetoTrace.d(String.format("live day = %d, view video number = %d", MGCSharedModel.userLiveDay,
                todayViewVideoNumber));
        // Past every tier, the count runs in cycles of 30 from the last tier's min. With tiers
        // [0,5) and [5,10) and 12 views, 12 - 5 = 7 and 7 % 30 = 7, so 23 are left.
        if (videoReward == null) {
            videoReward = videoRewardList.get(videoRewardList.size() - 1);
            long videoViewNum = todayViewVideoNumber - videoReward.getVideo_num_min();
            long completeVideoViewNum = videoViewNum % 30;
            count = 30 - completeVideoViewNum;
        } else {
            // A matched tier flagged as end uses the same 30-view cycle: the last tier [5,10) at
            // count 7 gives 30 - (7 - 5) = 28.
            if (videoReward.isEnd()) {
                long videoViewNum = todayViewVideoNumber - videoReward.getVideo_num_min();
                long completeVideoViewNum = videoViewNum % 30;
                count = 30 - completeVideoViewNum;
            } else {
                count = videoReward.getVideo_num_max() - todayViewVideoNumber;
            }
        }
        return count;
    }

}
