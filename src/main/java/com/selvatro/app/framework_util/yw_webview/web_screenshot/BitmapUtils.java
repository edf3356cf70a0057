/*
 * Static helpers for bitmaps: capture a View through its drawing cache, re-encode an image as JPEG
 * until it is about 100 KB or less, stack equal-height slices into one tall bitmap, and write a
 * bitmap to a file as JPEG. The methods share no state, and each returns null or does nothing when
 * given a null bitmap, an empty list or an empty path.
 */
package com.selvatro.app.framework_util.yw_webview.web_screenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 描述：处理 Bitmap 相关的工具类
 */
public class BitmapUtils {
    /**
     * Private constructor, since every member is static.
     */
    private BitmapUtils() {
    }

    /**
     * 获取截取 View 快照
     *
     * @param view
     * @return 截取的内容视图
     */
    public static final Bitmap getScreenshot(View view) {
        if (view == null) {
            return null;
        }

        // The drawing cache is switched on only around the capture, and its image is passed
        // through Bitmap.createBitmap before the cache is switched off again.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 对 Bitmap 进行质量压缩
     *
     * @param bitmap
     * @return 质量压缩后的图片
     */
    public static final Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // Starts from a full-quality JPEG, so an image already within the limit is encoded only
        // once.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int quality = 100;// 默认压缩质量为 100

        // 循环判断压缩后图片是否超过 100kb, 超过继续压缩
        while (bos.toByteArray().length / 1024 > 100) {
            quality -= 10;

            if (quality < 10) {
                break;
            }

            // 重置 bos 以便存储新的压缩图
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }

        // Decoding the JPEG bytes gives a Bitmap with the same width and height as the input; only
        // the compression loss is kept.
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        return BitmapFactory.decodeStream(bis);
    }

    /**
     * 对图片进行合成
     *
     * @param listbitmap       要合成的图片 List 数组
     * @param totalBitmapHight 合成之后图片的总高度
     * @return 合成图片
     */
    public static final Bitmap mergeBitmap(List<Bitmap> listbitmap, int totalBitmapHight) {
        return mergeBitmap(listbitmap, totalBitmapHight, 0);
    }

    /**
     * 对图片进行合成
     *
     * @param totalBitmapHight 合成之后图片的总高度
     * @param listbitmap       要合成的图片 List 数组
     * @param bottomCutHeight  最后一张图片底部截取的高度
     * @return 合成图片
     */
    public static final Bitmap mergeBitmap(List<Bitmap> listbitmap, int totalBitmapHight,
                                           int bottomCutHeight) {

        if (listbitmap == null || listbitmap.size() <= 0) {
            return null;
        }

        // Canvas width comes from the first bitmap and height from the caller, in RGB_565, so any
        // transparency is lost; anything drawn past totalBitmapHight is clipped.
        Bitmap newBitmap = Bitmap.createBitmap(listbitmap.get(0).getWidth(), totalBitmapHight, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(newBitmap);
        Paint paint = new Paint();

        // 合并所有的 bitmap
        int length = listbitmap.size();

        for (int i = 0; i < length; i++) {
            Bitmap temp = listbitmap.get(i);
            Rect rect;
            RectF rectF;
            // Each slice is placed at its index times its own height, which lines up only when all
            // slices share one height.
            float top = i * temp.getHeight();

            // 如果当前 Bitmap 是最后一个, 则不完整截取
            if (i == length - 1 && bottomCutHeight > 0) {
                // Example: three 1000-pixel slices with bottomCutHeight 300 are drawn at 0–1000
                // and 1000–2000, then rows 700–1000 of the last slice at 2000–2300, so
                // totalBitmapHight should be 2300.
                rect = new Rect(0, temp.getHeight() - bottomCutHeight, temp.getWidth(), temp.getHeight());
                rectF = new RectF(0, top, temp.getWidth(), top + bottomCutHeight);
            } else {
                rect = new Rect(0, 0, temp.getWidth(), temp.getHeight());
                rectF = new RectF(0, top, temp.getWidth(), top + temp.getHeight());
            }

            cv.drawBitmap(temp, rect, rectF, paint);
        }

        return newBitmap;
    }

    /**
     * 将图片 bitmap 保存到文件
     *
     * @param bitmap
     * @param path
     */
    public static final void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        // 复制一份再进行压缩
        bitmap = Bitmap.createBitmap(bitmap);
        OutputStream outStream = null;
        try {
            // A missing directory or unwritable path throws FileNotFoundException here; it is only
            // printed, so the caller gets no sign that no file was written.
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
