/*
 * Loads images into ImageViews through Glide, always with the application context, so requests are
 * tied to the application rather than to an activity or fragment lifecycle. URL and plain resource
 * loads share one static RequestOptions that caches everything on disk and prefers RGB_565
 * decoding. The GIF and drawable loaders set only a resource disk cache instead. Avatar and ad
 * loads add their own placeholder images, and one loader makes a GIF repeat.
 */
package com.selvatro.app.framework_util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;

/**
 * 加载网路图片等。
 *
 */
public class GlideUtils {

    /**
     * Shared by every load that calls apply(options); DiskCacheStrategy.ALL stores both the source
     * data and the decoded result.
     */
    private static RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 全局磁盘缓存策略
            .format(DecodeFormat.PREFER_RGB_565);     // 全局 解码格式

    /**
     * 加载uri地址的图片
     *
     * @param imageView
     * @param url
     */
    public static void loadImg(ImageView imageView, String url) {
        // Trims surrounding whitespace from the url first; a null url throws here.
        loadImg(imageView, url.trim(), R.color.grey, R.color.grey);
    }

    public static void loadImg(ImageView imageView, String url, int placeHolderId, int placeErrorId) {
        Glide.with(YouweiApplication.getInstance()).load(url).apply(options).into(imageView);
    }

    public interface IGlideUtilsCb {
        void post(Drawable drawable);
    }

    public static void loadAvatarImg(ImageView imageView, String url) {
        // Avatar loads show the same drawable while loading and when the load fails.
        Glide.with(YouweiApplication.getInstance()).load(url).apply(options)
                .placeholder(R.drawable.shuashuale).error(R.drawable.shuashuale)
                .into(imageView);

    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    public static void loadAdImg(ImageView imageView, String url) {
        // Ad images show the loading icon while pending; no separate error image is set.
        Glide.with(YouweiApplication.getInstance()).load(url.trim()).apply(options)
                .placeholder(R.mipmap.icon_load)
                .into(imageView);
    }

    /**
     * 加载R.drawable 中的 图片
     *
     * @param imageView
     * @param resId
     */
    public static void loadImg(ImageView imageView, int resId) {
        Glide.with(YouweiApplication.getInstance()).load(resId).apply(options).into(imageView);
    }

    /**
     * 加载R.drawable 中的 图片
     *
     * @param imageView
     * @param resId
     */
    public static void loadGif(ImageView imageView, int resId) {
        // Does not apply the shared options, so the decode format is Glide's default; RESOURCE
        // writes only the decoded result to the disk cache.
        Glide.with(YouweiApplication.getInstance()).load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 加载R.drawable 中的 Gif图片并循环播放
     *
     * @param imageView
     * @param resId
     */
    public static void loadGifLoopPlay(ImageView imageView, int resId) {
        Glide.with(YouweiApplication.getInstance())
                .asGif()
                .load(resId)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Integer.MAX_VALUE as the loop count keeps the GIF repeating for all
                        // practical purposes. Returning false lets Glide still set the drawable on
                        // the view.
                        resource.setLoopCount(Integer.MAX_VALUE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's normal failure handling for the target in
                        // place.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载R.drawable 中的 图片
     *
     * @param imageView
     * @param resId
     */
    public static void loadDrawable(ImageView imageView, int resId) {
        // Requests a plain Drawable with a RESOURCE disk cache and without the shared options,
        // like loadGif.
        Glide.with(YouweiApplication.getInstance()).asDrawable().load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }
}
