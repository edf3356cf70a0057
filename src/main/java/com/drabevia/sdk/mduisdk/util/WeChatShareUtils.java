package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 通过微信开放平台SDK分享和打开小程序，微信appId取 AdManager.setWeChatAppId 保存的值
 */
public final class WeChatShareUtils {

    /** target 含 moment 时分享到朋友圈，否则分享给好友；图片在后台线程下载后做缩略图 */
    public static void shareArticle(final Context context, final String appId, final String imageUrl, final String target,
                                    final String title, final String url, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
                msg.title = title;
                msg.description = content;
                msg.thumbData = thumb(loadBitmap(imageUrl));
                boolean moments = target != null && target.toLowerCase().contains("moment");
                send(context, appId, message(msg, moments));
            }
        }).start();
    }

    public static void shareBitmap(final Context context, final String imageUrl, final String bitmapUrl, final boolean toMoments) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(TextUtils.isEmpty(imageUrl) ? bitmapUrl : imageUrl);
                if (bitmap == null) {
                    ToastUtils.show(context, "图片加载失败");
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                msg.thumbData = thumb(bitmap);
                send(context, appId(context), message(msg, toMoments));
            }
        }).start();
    }

    public static void shareText(Context context, String title, String text, boolean toMoments) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.title = title;
        msg.description = text;
        send(context, appId(context), message(msg, toMoments));
    }

    /** url 形如 mdtec://openMiniProgram?userName=gh_xxx&path=pages/index */
    public static void openMiniProgram(String url, Context context) {
        Uri uri = Uri.parse(url);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = uri.getQueryParameter("userName");
        req.path = uri.getQueryParameter("path");
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        send(context, appId(context), req);
    }

    private static String appId(Context context) {
        return PrefsHelper.getInstance(context).getString(ConfigKeys.KEY_WECHAT_APP_ID);
    }

    private static SendMessageToWX.Req message(WXMediaMessage msg, boolean toMoments) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    private static void send(Context context, String appId, BaseReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "请先安装微信");
        } else if (!api.sendReq(req)) {
            ToastUtils.show(context, "打开微信失败");
        }
    }

    private static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.warn("WeChatShareUtils", "load " + url + " failed: " + e.getMessage());
            return null;
        }
    }

    /** 150x150 的 JPEG 缩略图（微信限制 32KB） */
    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
