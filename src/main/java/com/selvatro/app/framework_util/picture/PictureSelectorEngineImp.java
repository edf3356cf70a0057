package com.selvatro.app.framework_util.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.selvatro.app.framework_util.common.MyLog;

import java.util.List;

/**
 * 图片选择器引擎（进程被回收后由 IApp 重建时使用）：用 Glide 加载图片
 */
public class PictureSelectorEngineImp implements PictureSelectorEngine {
    private static final String TAG = "PictureSelectorEngine";

    @Override
    public ImageEngine createEngine() {
        return new GlideEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                MyLog.i(TAG, "onResult, size = " + (result == null ? 0 : result.size()));
            }

            @Override
            public void onCancel() {
                MyLog.i(TAG, "onCancel");
            }
        };
    }

    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
            if (callback != null) {
                callback.onShowLoading();
            }
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (longImageView != null) {
                        longImageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                    imageView.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
