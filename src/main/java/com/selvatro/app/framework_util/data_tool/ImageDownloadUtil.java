/*
 * Saves one remote image to a local file and reports the result through IDownloadCb. The
 * constructor starts the work. If the target file already exists, sucess is called at once from
 * inside the constructor. Otherwise a new thread asks Glide to load the URL into a CustomTarget.
 * When the drawable arrives it is drawn into a Bitmap, written as JPEG to a temporary ".download"
 * file, then renamed to the target path, and the rename result picks sucess or faild.
 */
package com.selvatro.app.framework_util.data_tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The caller gives the target path, URL, expected MD5 and callback; the instance fields are shared
 * by the runnable and the Glide target.
 */
public class ImageDownloadUtil {
    private final String TAG = "ImageDownloadUtil";
    private String imageUrl;
    private long id;
    private Context context;
    private IDownloadCb mIDownloadCb;
    private String md5;
    private String filePath;

    public ImageDownloadUtil(Context context, long id, String filePath, String imageUrl, String md5, IDownloadCb mIDownloadCb) {
        this.context = context;
        this.id = id;
        this.imageUrl = imageUrl;
        this.filePath = filePath;
        this.md5 = md5;
        this.mIDownloadCb = mIDownloadCb;
        // saveFileRunnable is a field initializer, so it is already assigned when the constructor
        // body reaches this line.
        if (!new File(filePath).exists())
            new Thread(saveFileRunnable).start();
        else {
            this.mIDownloadCb.sucess(this.imageUrl, this.filePath);
        }
    }

    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty URL ends the run with neither callback, and an exception caught here is
                // only printed, so the caller may never hear back.
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(YouweiApplication.getInstance())
                            .load(imageUrl)
                            .into(new CustomTarget<Drawable>() {

                                @Override
                                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                    Bitmap mBitmap = drawableToBitmap(drawable);
                                    boolean isOk = saveBmToFile(mBitmap);
                                    if (isOk) {
                                        mIDownloadCb.sucess(imageUrl, filePath);
                                    } else {
                                        mIDownloadCb.faild(imageUrl, filePath);
                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                    mIDownloadCb.faild(imageUrl, filePath);
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Bitmap drawableToBitmap(Drawable drawable) {
            // The bitmap is sized to the drawable's intrinsic size and keeps an alpha channel
            // unless the drawable reports itself opaque.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        private boolean saveBmToFile(Bitmap response) {
            MyLog.e(TAG, "downloadImage saveBmToFile = " + (response == null));
            if (response != null) {
                // Writing under a ".download" suffix and renaming at the end means the real path
                // only appears once the file is fully written, and the constructor's exists check
                // then skips finished files.
                String tmpFilePath = filePath + ".download";
                String realFilePath = filePath;
                MyLog.e(TAG, "downloadImage tmpFilePath = " + tmpFilePath);
                MyLog.e(TAG, "downloadImage realFilePath = " + realFilePath);
                boolean isOk = false;
                try {
                    // 1,保存到文件,后缀名.download
                    File file = new File(tmpFilePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (BufferedOutputStream outputStream = new BufferedOutputStream(
                            new FileOutputStream(file))) {
                        response.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    }
                    // MD5 只记录日志，比较结果不影响保存
                    if (StringUtil.isNotEmpty(md5)) {
                        String downFileMD5 = MD5Utils.getFileMD5(file);
                        MyLog.e(TAG, "downloadImage md5 = " + md5 + "  ; downFileMD5 = " + downFileMD5);
                        isOk = md5.equals(downFileMD5);
                    }
                    isOk = true;
                    MyLog.e(TAG, "downloadImage md5 = " + md5 + "  ; isOk = " + isOk);
                    if (isOk) {
                        // Success depends on renameTo, which returns false rather than throwing
                        // when the move cannot be done.
                        isOk = file.renameTo(new File(realFilePath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isOk;
            }
            return false;
        }
    };

    public interface IDownloadCb {
        void sucess(String url, String filePath);

        void faild(String url, String filePath);
    }
}
