package com.selvatro.app.framework_util.yw_webview.web_screenshot;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.framework_util.yw_webview.web_screenshot.callback.ScreenshotListener;
import com.selvatro.app.framework_util.yw_webview.web_screenshot.callback.ScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：WebView 截图。截当前屏，或（长图）逐屏滚动截取后拼接；结果保存到 filePath 并回调
 */
public class WebScreenshotUtils {
    private static final int ERROR_NO_TARGET = 1;
    private static final int ERROR_EMPTY = 2;
    //每次滚动后等待页面绘制的时间
    private static final long SCROLL_WAIT_MS = 300;

    private final YwWebView mWebView;
    private final boolean mIsLongType;
    private final String mFilePath;
    private final ScreenshotListener mListener;

    private WebScreenshotUtils(Builder builder) {
        mWebView = builder.webView;
        mIsLongType = builder.isLongType;
        mFilePath = builder.filePath;
        mListener = builder.listener;
    }

    public void start() {
        if (mListener != null) {
            mListener.onPreStart();
        }
        if (mWebView == null) {
            fail(ERROR_NO_TARGET, "target webview is null");
            return;
        }
        if (!mIsLongType) {
            finish(BitmapUtils.getScreenshot(mWebView), false);
            return;
        }
        final int viewHeight = mWebView.getHeight();
        final int contentHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());
        if (viewHeight <= 0 || contentHeight <= 0) {
            fail(ERROR_EMPTY, "webview has no content");
            return;
        }
        final int originalScrollY = mWebView.getScrollY();
        captureFrom(0, viewHeight, contentHeight, originalScrollY, new ArrayList<Bitmap>());
    }

    /**
     * 滚到第 index 屏截图，直到覆盖整个内容高度，然后拼接（最后一屏只取剩余部分）
     */
    private void captureFrom(final int index, final int viewHeight, final int contentHeight, final int originalScrollY, final List<Bitmap> pages) {
        scrollTo(index * viewHeight, new ScrollListener.Adapter() {
            @Override
            public void onSuccess() {
                pages.add(BitmapUtils.getScreenshot(mWebView));
                int captured = (index + 1) * viewHeight;
                if (captured < contentHeight) {
                    captureFrom(index + 1, viewHeight, contentHeight, originalScrollY, pages);
                    return;
                }
                int rest = contentHeight - index * viewHeight;
                Bitmap merged = BitmapUtils.mergeBitmap(pages, contentHeight, rest < viewHeight ? rest : 0);
                for (Bitmap page : pages) {
                    page.recycle();
                }
                mWebView.scrollTo(0, originalScrollY);
                finish(merged, true);
            }
        });
    }

    private void scrollTo(int y, final ScrollListener scrollListener) {
        scrollListener.onPreScroll();
        mWebView.scrollTo(0, y);
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollListener.onSuccess();
            }
        }, SCROLL_WAIT_MS);
    }

    private void finish(Bitmap bitmap, boolean isLongImage) {
        if (bitmap == null) {
            fail(ERROR_EMPTY, "screenshot is empty");
            return;
        }
        if (mFilePath != null) {
            File parent = new File(mFilePath).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            BitmapUtils.saveBitmap(bitmap, mFilePath);
        }
        if (mListener != null) {
            mListener.onSuccess(bitmap, isLongImage);
        }
    }

    private void fail(int code, String why) {
        if (mListener != null) {
            mListener.onFail(code, why);
        }
    }

    public static class Builder {
        private final Context context;
        private YwWebView webView;
        private boolean isLongType;
        private String filePath;
        private ScreenshotListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTarget(YwWebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setScreenshotLongType(boolean isLongType) {
            this.isLongType = isLongType;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setScreenshotListener(ScreenshotListener listener) {
            this.listener = listener;
            return this;
        }

        public WebScreenshotUtils build() {
            return new WebScreenshotUtils(this);
        }
    }
}
