package com.galrenex.leto.game.base.mgc.bean;

import java.util.List;

/**
 * 福利配置：看视频奖励按活跃天分组
 */
public class BenefitSettings {
    private List<BenefitSettings_video_task> video_task_config;

    public List<BenefitSettings_video_task> getVideo_task_config() {
        return video_task_config;
    }
}
