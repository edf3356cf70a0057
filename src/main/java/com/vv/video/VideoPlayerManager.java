/*
 * Lazily created process-wide singleton that tears down playback and web views. getInstance is
 * synchronized and builds the instance on first use. release stops and frees the MediaPlayer,
 * hides the SurfaceView and clears the singleton, so the next getInstance returns a fresh object.
 * destroyWebView turns off scripts, blanks the page, clears history, detaches the view from its
 * parent, removes its clients and destroys it.
 */
package com.vv.video;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class VideoPlayerManager {
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    public static VideoPlayerManager instance;

    private VideoPlayerManager() {

    }

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    static void resetInstance() {
        instance = null;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // Nulling the field makes a second release skip the player steps.
            mediaPlayer = null;
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
        // Callers still holding this object keep a usable reference, but later getInstance calls
        // create a new one.
        resetInstance();
    }

    public void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detaching from the parent happens before destroy; any exception ends the sequence
        // silently, so the remaining steps are skipped.
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false); // 关闭JavaScript支持
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null); // 清空当前页面
            webView.clearHistory(); // 清除历史记录
            removeWebViewFromParent(webView); // 从父布局中移除WebView
            webView.setWebChromeClient(null); // 删除WebChromeClient
            webView.setWebViewClient(null); // 删除WebViewClient
            webView.setDownloadListener(null); // 删除DownloadListener
            webView.destroy(); // 销毁WebView
            return;
        } catch (Exception e) {
        }
    }

    public void removeWebViewFromParent(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        // Only a ViewGroup parent is asked to remove the view; any other parent is left as it is.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }
}
