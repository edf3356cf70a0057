package com.drabevia.sdk.mduisdk;

/**
 * 返回键交给H5判断后的结果：onCancel 页面自己处理了返回，onFinish 可以关闭页面
 */
public interface BackPressListener {
    void onCancel();

    void onFinish();
}
