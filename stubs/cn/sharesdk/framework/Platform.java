// ShareSDK stand-in: a WeChat share platform: without the WeChat client it answers onError; with it, it hands the content
// to WeChat's share screen (image through MediaStore, web page / mini program as title, text and URL) and answers
// onComplete once that screen is started (onError if it cannot be)
package cn.sharesdk.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    private static final int ACTION_SHARE = 9;
    private static final String WECHAT = "com.tencent.mm";

    private final String mName, mShareActivity;
    private PlatformActionListener mListener;

    protected Platform(String name, String shareActivity) {
        mName = name;
        mShareActivity = shareActivity;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams sp) {
        Context context = MobSDK.getContext();
        try {
            context.getPackageManager().getPackageInfo(WECHAT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (mListener != null) mListener.onError(this, ACTION_SHARE, new Throwable("WechatClientNotExistException: " + mName));
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND).setComponent(new ComponentName(WECHAT, mShareActivity)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (sp.shareType == SHARE_IMAGE) {
                String image = sp.imagePath != null
                        ? MediaStore.Images.Media.insertImage(context.getContentResolver(), android.graphics.BitmapFactory.decodeFile(sp.imagePath), mName, null)
                        : sp.imageData != null ? MediaStore.Images.Media.insertImage(context.getContentResolver(), sp.imageData, mName, null) : null;
                if (image == null) throw new IllegalArgumentException("no image to share");
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            } else {
                intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", new String[]{sp.title, sp.text, sp.url}));
            }
            context.startActivity(intent);
            if (mListener != null) mListener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } catch (Exception e) {
            if (mListener != null) mListener.onError(this, ACTION_SHARE, e);
        }
    }

    public static class ShareParams {
        int shareType;
        String text, title, url, imagePath, imageUrl, wxPath, wxUserName;
        int wxMiniProgramType;
        Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }
}
