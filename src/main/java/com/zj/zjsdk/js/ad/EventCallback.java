package com.zj.zjsdk.js.ad;

public interface EventCallback {
    void eventCallBack(String methodName, String results);
}
