/*
 * Receives a screenshot's start notice, its bitmap with a long-image flag, or an error code and
 * message.
 */
package com.selvatro.app.framework_util.yw_webview.web_screenshot.callback;

import android.graphics.Bitmap;

public interface ScreenshotListener {

    void onPreStart();

    void onSuccess(Bitmap bitmap, boolean isLongImage);

    void onFail(int errorCode, String errorMsg);

}
