package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;

/**
 * 任务完成的奖励提示，如 “+5 金币”
 */
public class RewardDialog extends CommonDialog {
    private final String reward;
    private final String unit;

    public RewardDialog(Activity activity, String reward, String unit) {
        super(activity);
        this.reward = reward;
        this.unit = unit;
    }

    public void show(DialogListener listener) {
        setup("恭喜获得奖励", reward + " " + unit, "确定", null, listener);
        show();
    }
}
