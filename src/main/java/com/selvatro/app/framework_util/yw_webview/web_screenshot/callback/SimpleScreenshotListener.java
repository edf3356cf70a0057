/*
 * Base ScreenshotListener with empty onPreStart and onFail, so subclasses only implement
 * onSuccess.
 */
package com.selvatro.app.framework_util.yw_webview.web_screenshot.callback;

public abstract class SimpleScreenshotListener implements ScreenshotListener {
    @Override
    public void onPreStart() {

    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
    }
}
