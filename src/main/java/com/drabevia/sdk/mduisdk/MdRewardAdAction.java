package com.drabevia.sdk.mduisdk;

/**
 * 任务墙页面的激励视频操作，channel：0 穿山甲，1 广点通，2 快手
 */
public interface MdRewardAdAction {
    boolean videoCache();

    void showAd(String id, int channel);

    void loadAd(String id, int channel);
}
