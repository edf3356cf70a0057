package com.fentalix.core.strategy;

import com.fentalix.core.BaseAdProvider;

/**
 * 广告平台的展示策略：平台执行结果回到策略，由策略决定下一步
 */
public interface IShowAdStrategy {

    void onExecSuccess(BaseAdProvider provider);

    void onExecFail(BaseAdProvider provider, StrategyError error);
}
