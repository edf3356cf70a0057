package com.drabevia.sdk.mduisdk.js;

public interface JsCallback {
    void onResult(String value);
}
