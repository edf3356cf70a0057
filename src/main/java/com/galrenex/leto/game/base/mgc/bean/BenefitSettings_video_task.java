package com.galrenex.leto.game.base.mgc.bean;

import java.util.List;

/**
 * 看视频奖励配置：某个活跃天（live_day）下按当天已看视频数分段的金币奖励
 */
public class BenefitSettings_video_task {
    private int live_day;
    private List<VideoReward> video_reward_list;

    public int getLive_day() {
        return live_day;
    }

    public List<VideoReward> getVideo_reward_list() {
        return video_reward_list;
    }

    public static class VideoReward {
        private int video_num_min;
        private int video_num_max;
        private int reward_coins;
        // 是否是最后一段（本地标记，不来自配置）
        private transient boolean end;

        public int getVideo_num_min() {
            return video_num_min;
        }

        public int getVideo_num_max() {
            return video_num_max;
        }

        public int getReward_coins() {
            return reward_coins;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
