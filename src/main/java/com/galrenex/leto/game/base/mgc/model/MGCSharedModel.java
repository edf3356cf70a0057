package com.galrenex.leto.game.base.mgc.model;

import com.galrenex.leto.game.base.mgc.bean.BenefitSettings;

/**
 * 金币体系的共享状态：福利配置、用户活跃天、金币与人民币比例、今日已得金币
 */
public class MGCSharedModel {
    public static BenefitSettings benefitSettings;
    public static int userLiveDay;
    public static int coinRmbRatio;
    public static int todayCoin;

    public static boolean isBenefitSettingsInited() {
        return benefitSettings != null && benefitSettings.getVideo_task_config() != null;
    }
}
