package com.drabevia.sdk.mduisdk.url;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;
import com.drabevia.sdk.mduisdk.util.ShareUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 任务墙后台的地址。主机取系统属性 mdtec.host，未设置时用默认地址；
 * 每个地址都带上 AdManager.init 保存的 appid、userid、deviceid 和签名 md5(appid+userid+deviceid+appkey)
 */
public final class UrlBuilder {
    private static final String DEFAULT_HOST = "https://sdk.mdtec.example/";

    private static String host() {
        String host = System.getProperty("mdtec.host", DEFAULT_HOST);
        return host.endsWith("/") ? host : host + "/";
    }

    private static String build(Context context, String path) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String appId = prefs.getString(ConfigKeys.KEY_CID);
        String userId = prefs.getString(ConfigKeys.KEY_USER_ID);
        String deviceId = prefs.getString(ConfigKeys.KEY_DEVICE_ID);
        return host() + path + "?appid=" + Uri.encode(appId) + "&userid=" + Uri.encode(userId)
                + "&deviceid=" + Uri.encode(deviceId)
                + "&sign=" + md5(appId + userId + deviceId + prefs.getString(ConfigKeys.KEY_APP_KEY));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 后台接口地址，如 api/init */
    public static String getApiUrl(Context context, String api) {
        return build(context, api);
    }

    /** 任务墙页面，pageType 选择页面（如 5 礼品兑换、6 我的果园） */
    public static String getPageUrl(Activity activity, int pageType) {
        return build(activity, "h5/task") + "&pageType=" + pageType;
    }

    public static String getListUrl(Context context) {
        return build(context, "h5/list");
    }

    public static String getChannelUrl(Activity activity) {
        return build(activity, "h5/channel");
    }

    public static String getHomeUrl(Activity activity) {
        return build(activity, "h5/home");
    }

    public static void reportPageShow(Context context, String from) {
        ShareUtils.request(context, "api/pageShow", "&from=" + Uri.encode(from), null);
    }
}
