package com.fentalix.core.listener;

import android.view.View;

import com.fentalix.core.strategy.StrategyError;

import java.util.List;

/**
 * Draw 广告回调，String 参数为返回广告的平台名
 */
public interface IDrawAdListener {

    void onAdLoad(String providerType, List<View> views);

    void onAdClick(String providerType);

    void onAdExposure(String providerType);

    void onAdRenderSuccess(String providerType);

    void onVideoLoad(String providerType);

    void onVideoError(String providerType);

    void onVideoAdStartPlay(String providerType);

    void onVideoAdPaused(String providerType);

    void onVideoAdContinuePlay(String providerType);

    void onProgressUpdate(String providerType);

    void onVideoAdComplete(String providerType);

    void onClickRetry(String providerType);

    /**
     * 所有平台都失败，每个平台一条错误
     */
    void onAdFail(List<StrategyError> errors);
}
