package com.drabevia.sdk.mduisdk;

/**
 * 快速任务（打开应用体验）的结果，参数为任务信息的json
 */
public interface QuickTaskRewardListener {
    void doTaskFail(String result);

    void doTaskSuccess(String result);
}
