package com.fentalix.core.feature;

/**
 * Draw（竖版视频流）广告平台包装类
 */
public interface DrawAdView {

    int getStyleType();

    void show();

    void onDestroy();
}
