package com.drabevia.sdk.mduisdk;

public interface CommonCallBack {
    void onSuccess(String result);

    void onFailure(String message);
}
