/*
 * Callback with three no-argument notices around a scroll: one before it starts, one on success
 * and one on failure.
 */
package com.selvatro.app.framework_util.yw_webview.web_screenshot.callback;

public interface ScrollListener {
    void onPreScroll();

    void onSuccess();

    void onFail();

    /**
     * Stubs onPreScroll and onFail, so a subclass only has to implement onSuccess.
     */
    public abstract class Adapter implements ScrollListener {
        @Override
        public void onFail() {
        }

        @Override
        public void onPreScroll() {
        }
    }
}
