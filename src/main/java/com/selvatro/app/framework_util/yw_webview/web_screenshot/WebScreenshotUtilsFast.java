/*
 * Captures the whole of a YwWebView to a JPEG with a fixed name in the app directory by
 * configuring WebScreenshotUtils through its builder and starting it. On success it passes that
 * path to FileUtils.notifyImage, shows a toast and recycles the bitmap. The start and failure
 * callbacks only write to the log.
 */
package com.selvatro.app.framework_util.yw_webview.web_screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.FileUtils;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.framework_util.yw_webview.web_screenshot.callback.ScreenshotListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the static fastUse entry and keeps no state between calls.
 */
public class WebScreenshotUtilsFast {

    /**
     * 描述：fastUse 截图
     */
    public static void fastUse(Context context, YwWebView webView) {
        //指定生成图片的名字和路径
        final String outFilePath = new File (AppDirConfig.getAppSdcardDir (), "webview_jietu.jpg").getAbsolutePath ();

        //开始截图
        new WebScreenshotUtils.Builder (context)         //context
                .setTarget (webView)        //WebView
                .setScreenshotLongType (true)       //true为截全部,false为截当前屏
                .setFilePath (outFilePath)   //输出图片所在SD卡的路径
                .setScreenshotListener (new ScreenshotListener () {
                    @Override
                    public void onPreStart() {
                        Log.e ("MainActivity", "onPreStart");
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap, boolean isLongImage) {
                        Log.e ("WebScreenshotUtilsFast", "onSuccess");
                        try {
                            //将图片加入相册
                            List<String> pathList = new ArrayList<> ();
                            // Uses the same path given to setFilePath, so the notification names
                            // the file the builder was told to write; every call uses the name
                            // webview_jietu.jpg.
                            pathList.add (outFilePath);
                            FileUtils.notifyImage (context, pathList);
                            Toast.makeText (context, "保存成功", Toast.LENGTH_LONG).show ();
                        } catch (Exception e) {
                            e.printStackTrace ();
                        } finally {
                            // Recycled in finally so the pixels are released even if the
                            // notification or toast throws; the bitmap must not be used after this
                            // callback returns.
                            if (bitmap != null) bitmap.recycle ();
                        }
                    }

                    @Override
                    public void onFail(int failType, String why) {
                        // Only logs the reason; the user sees no message on failure.
                        Log.e ("MainActivity", "onFail = " + why);
                    }
                })
                .build ()
                .start ();
    }
}
