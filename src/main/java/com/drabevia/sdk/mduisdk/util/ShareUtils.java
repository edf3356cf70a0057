package com.drabevia.sdk.mduisdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.url.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 向任务墙后台上报（广告事件、任务完成、分享），请求在后台线程执行，回调也在后台线程
 */
public final class ShareUtils {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * GET 后台接口 api，query 以 & 开头追加在用户参数之后；HTTP 200 时回调响应正文，否则回调失败原因
     */
    public static void request(Context context, String api, String query, final CommonCallBack callBack) {
        final String url = UrlBuilder.getApiUrl(context, api) + query;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            body.write(buf, 0, n);
                        }
                    }
                    if (callBack != null) {
                        callBack.onSuccess(body.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    LogUtil.warn("ShareUtils", "request " + url + " failed: " + e);
                    if (callBack != null) {
                        callBack.onFailure(e.toString());
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public static void reportAdEvent(Activity activity, String event, String adType, String posId, String taskId,
                                     String code, Object extra) {
        reportAdEvent(activity, event, adType, posId, taskId, code, "", "", extra);
    }

    /**
     * 激励视频事件（load、load_success、load_fail、display、click、complete、reward、skip、close），
     * extra/extraAlt 为展示和点击时附带的缓存信息
     */
    public static void reportAdEvent(Activity activity, String event, String adType, String posId, String taskId,
                                     String code, String extra, String extraAlt, Object tag) {
        request(activity, "api/adEvent", "&event=" + Uri.encode(event) + "&adType=" + Uri.encode(adType)
                + "&posId=" + Uri.encode(posId) + "&taskId=" + Uri.encode(taskId) + "&code=" + Uri.encode(code)
                + "&extra=" + Uri.encode(extra) + "&extraAlt=" + Uri.encode(extraAlt), null);
    }

    /** 响应为 {"code":1} 表示奖励已发放，否则 msg 为原因 */
    public static void reportTaskFinish(Context context, String taskId, CommonCallBack callBack) {
        request(context, "api/taskFinish", "&taskId=" + Uri.encode(taskId), callBack);
    }

    public static void reportShare(Context context, String target, String title, String url) {
        request(context, "api/share", "&target=" + Uri.encode(target) + "&title=" + Uri.encode(title)
                + "&url=" + Uri.encode(url), null);
    }
}
