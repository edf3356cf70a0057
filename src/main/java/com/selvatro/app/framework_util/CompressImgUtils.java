/*
 * Decodes images from files and raw resources into downsampled RGB_565 bitmaps and shrinks them to
 * size limits. Each file path is decoded twice: first for bounds only, to learn width and height,
 * then for real with an integer inSampleSize taken from the longer side. JPEG quality is then
 * lowered in steps of 10 until the encoded or in-memory size fits a limit of 300 KB, 400 KB or a
 * caller-given size. The resource helpers decode straight from a raw stream and close it quietly.
 */
package com.selvatro.app.framework_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.blankj.utilcode.util.CloseUtils;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CompressImgUtils {

    public static Bitmap ShowImg(String requestCropperPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight; the returned
        // bitmap is null and is overwritten below.
        Bitmap requestCropperBitmap = BitmapFactory.decodeFile(requestCropperPath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 0;
        // Sample size is the integer quotient of the longer side over 360 for width or 600 for
        // height. A 1500x1000 image gives 1500/360 = 4 and decodes at 375x250. Square images and
        // images within the bounds keep size 1.
        if (w > h && w > 360f) {//如果宽度大的话根据宽度固定大小缩放
            size = (int) (opts.outWidth / 360f);
        } else if (w < h && h > 600f) {//如果高度高的话根据高度固定大小缩放
            size = (int) (opts.outHeight / 600f);
        }
        if (size <= 0)
            size = 1;
        opts.inSampleSize = size;//设置缩放比例
        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        requestCropperBitmap = BitmapFactory.decodeFile(requestCropperPath, opts);

        // Any failure in the quality step, such as a null bitmap from an unreadable file, returns
        // null instead of throwing.
        try {
            return compressImage(requestCropperBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 质量压缩
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts from a quality-100 JPEG. Size is checked in whole KB, so 300.9 KB passes, and
        // only a larger image is re-encoded at 90, 80 and so on.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 90;

        while (baos.toByteArray().length / 1024 > 300) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        MyLog.i("baos", "" + baos.toByteArray().length / 1024);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        // The result is a new bitmap decoded from the final JPEG bytes, so it carries the quality
        // loss; the input bitmap is not changed.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        MyLog.i("bitmap.w", "" + bitmap.getWidth());

        return bitmap;
    }

    /**
     * Returns null for a null or empty path or on any exception; otherwise returns JPEG bytes of
     * the image, scaled by the 1200-pixel rule and re-encoded until 400 KB or less.
     */
    public static byte[] bitmapCompressToBytes(String fileName) {
        byte[] bs = null;
        try {
            if (fileName != null && !fileName.equals("")) {
                Bitmap image;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                newOpts.inPurgeable = true;// 同时设置才会有效
                newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
                newOpts.inJustDecodeBounds = true;
                //此时返回bm为空
                BitmapFactory.decodeFile(fileName, newOpts);
                newOpts.inJustDecodeBounds = false;
                int w = newOpts.outWidth;
                int h = newOpts.outHeight;
                float hh = 1200f;
                float ww = 1200f;
                int be = 0;
                //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
                if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
                    // For a 4000x3000 photo be = 4000/1200 = 3, which the decoder rounds down to
                    // the power of two 2, for a 2000x1500 result.
                    be = (int) (newOpts.outWidth / ww);
                } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
                    be = (int) (newOpts.outHeight / hh);
                }
                if (be <= 0)
                    be = 1;
                newOpts.inSampleSize = be;//设置缩放比例
                MyLog.i("be", "" + be);
                //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
                newOpts.inJustDecodeBounds = false;
                image = BitmapFactory.decodeFile(fileName, newOpts);
                //压缩好比例大小后再进行质量压缩
                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                //压缩到合适大小的时候
                int i = 100;
                // Unlike compressImage, the first pass of this loop encodes at quality 100 again,
                // so the lowering takes effect from the second pass.
                while (baos.toByteArray().length / 1024 > 400) {
                    //循环判断如果压缩后图片是否大于400kb,大于继续压缩
                    baos.reset();
                    image.compress(Bitmap.CompressFormat.JPEG, i, baos);
                    i = i - 10;
                }
                baos.flush();
                baos.close();
                bs = baos.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bs;
    }

    /**
     * Decodes a raw resource by id through the application's resources, closing the stream even if
     * decoding fails.
     */
    public static Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = YouweiApplication.getInstance().getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            CloseUtils.closeIOQuietly(is);
        }
    }

    /**
     * 设置背景图片的方法 在设置背景图片时候采用BitmapFactory.Options 设置一些参数 可以有效的防止背景图片过大所造成的
     * OOM问题
     *
     * @param context
     * @param resId   背景图片所对应的id以int表示
     * @param obj     要设置背景的View
     */
    @SuppressWarnings("deprecation")
    public static void setBg(Context context, int resId, View obj) {
        // Uses the deprecated setBackgroundDrawable and the BitmapDrawable constructor that takes
        // no Resources, which the suppression annotation covers.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = null;
        Bitmap pic = null;
        is = context.getResources().openRawResource(resId);
        try {
            pic = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            CloseUtils.closeIOQuietly(is);
        }
        obj.setBackgroundDrawable(new BitmapDrawable(pic));
    }


    /**
     * 获取分辨率不大于最大宽高的图片
     *
     * @param filePath 图片路径
     * @param maxWidth 图片最大宽,0表示任意
     * @param minSize  图片最小尺寸不小于
     * @param maxSize  图片最大尺寸M
     * @return
     */
    public static byte[] getLimitImageBytes(String filePath, int maxWidth, int minSize, long maxSize) {
        // maxSize arrives in megabytes and is converted with factors of 1000, not 1024: 2 becomes
        // 2,000,000 bytes.
        maxSize = maxSize * 1000 * 1000;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        float screenWidth, screenHeight, inSampleSize;
        byte[] bytes = null;

        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, options);
        screenWidth = options.outWidth;
        screenHeight = options.outHeight;
        //默认不超过maxWidth，超过缩至maxWidth
        if (maxWidth > 0 && screenWidth >= maxWidth)
            screenWidth = maxWidth;
        // With maxWidth set, width and height are capped at maxWidth, and a height under maxWidth
        // is replaced by the capped width. With maxWidth 1000, a 500x3000 image gets the box
        // 500x1000 and sample size 3, while a 3000x2000 image gets 1000x1000 and sample size 1.
        // With maxWidth 0 the sample size stays 1.
        if (maxWidth > 0 && screenHeight >= maxWidth)
            screenHeight = maxWidth;
        else if (maxWidth > 0)
            screenHeight = screenWidth;
        // 计算比例
        if (screenWidth > screenHeight && options.outWidth > screenWidth)
            inSampleSize = options.outWidth / screenWidth;
        else if (screenWidth < screenHeight && options.outHeight > screenHeight)
            inSampleSize = options.outHeight / screenHeight;
        else
            inSampleSize = 1;
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        // The cast truncates the float ratio: 3.4 becomes 3.
        options.inSampleSize = (int) inSampleSize;
        //提取缩略图
        bitmap = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bytes = baos.toByteArray();
        //压缩到合适大小的时候
        if (bitmap.getByteCount() > maxSize) {
            options.inSampleSize = 2;
            // Re-decodes the quality-100 JPEG at half size, then at quarter size. lessenBitmap
            // returns null when a side would drop below minSize, and the previous bitmap is kept.
            Bitmap tmp = lessenBitmap(bytes, options, minSize);
            if (tmp != null) {
                bitmap = tmp;
                if (bitmap.getByteCount() > maxSize) {
                    options.inSampleSize = 4;
                    tmp = lessenBitmap(bytes, options, minSize);
                    if (tmp != null)
                        bitmap = tmp;
                }
            }
            if (bitmap.getByteCount() > maxSize) {
                //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                int i = 90;
                // Quality falls 90, 80, 70 and so on until the JPEG length fits within maxSize
                // bytes.
                while (true) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
                    bytes = baos.toByteArray();
                    if (bytes.length <= maxSize) {
                        break;
                    }
                    i = i - 10;
                }
            } else {
                // When a smaller decode already fits in memory, it is re-encoded once at quality
                // 100 and those bytes are returned.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                bytes = baos.toByteArray();
            }

        }

        // If the first bitmap never exceeded maxSize, the bytes from its first quality-100 encode
        // are returned as they are.
        return bytes;
    }


    /**
     * Divides the options' current outWidth and outHeight by inSampleSize and returns null without
     * decoding if either side falls below minSize. For example, 1000x600 at sample 2 with minSize
     * 400 gives 500x300, so the result is null.
     */
    private static Bitmap lessenBitmap(byte[] bytes, BitmapFactory.Options options, int minSize) {
        int picSizeX = options.outWidth / options.inSampleSize;
        int picSizeY = options.outHeight / options.inSampleSize;
        if (picSizeX < minSize || picSizeY < minSize)
            return null;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
    }
}
