/*
 * Renders text as a QR code bitmap with ZXing and can stamp a scaled logo on its centre.
 * createQRCodeBitmap checks its input and passes the optional charset, error-correction and margin
 * hints to QRCodeWriter. It then copies the resulting BitMatrix into an ARGB pixel array using the
 * two given colours. When a logo is given, it hands the bitmap to addLogo, which draws both onto a
 * new bitmap and returns that instead.
 */
package com.selvatro.app.framework_util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * 生成二维码Bitmap
     *
     * @param content      内容
     * @param width        宽度
     * @param height       高度
     * @param characterSet 字符集
     * @param errorLevel   容错级别
     * @param margin       边距
     * @param colorBlack   黑色色块
     * @param colorWhite   白色色块
     * @param logo         logo
     * @param logoPercent  logo 所占百分比  0-1
     * @return Bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String characterSet, String errorLevel, String margin,
                                            int colorBlack, int colorWhite,
                                            Bitmap logo, float logoPercent) {
        /** 1.参数校验  */
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Only negative sizes are rejected here; zero passes this check.
        if (width < 0 || height < 0) {
            return null;
        }
        // Only WriterException is caught, and it makes the method return null like the failed
        // checks above.
        try {
            /** 2.设置二维码相关配置  */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            /** 字符转码格式 */
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            /** 容错级别 */
            if (!TextUtils.isEmpty(errorLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorLevel);
            }
            /** 空白边距 */
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /** 3.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象  */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 4.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值  */
            int[] pixels = new int[width * height];
            // Row-major fill: bit (w, h) goes to index h * width + w; with width 200, bit (3, 2)
            // lands at index 403.
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    if (bitMatrix.get(w, h)) {
                        pixels[h * width + w] = colorBlack;
                    } else {
                        pixels[h * width + w] = colorWhite;
                    }
                }
            }

            /** 5.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象  */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because each row of the array holds exactly one bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // 如果 logo 不空,则添加 logo 到二维码 中更新bitmap
            if (logo != null) {
                bitmap = addLogo(bitmap, logo, logoPercent);
            }

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 向Bitmap中插入logo
     * 创建一张空白图片,将Bitmap 与 logo 以中心坐标为中心合起来
     *
     * @param src         Bitmap
     * @param logo        logo
     * @param logoPercent 百分比
     * @return Bitmap
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        // An out-of-range value such as 1.5 becomes 0.2; exactly 0 and exactly 1 are kept.
        if (logoPercent < 0 || logoPercent > 1) {// 如果百分比 不合理. 则设置默认百分比占 0.2
            logoPercent = 0.2f;
        }
        //    获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();


//        创建空白图片
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
//        将空白图片作为画布
        Canvas canvas = new Canvas(bitmap);
//        画二维码
        canvas.drawBitmap(src, 0, 0, null);
        int centerX = srcWidth / 2;
        int centerY = srcHeight / 2;
//        以画布中央为中心缩放
        canvas.scale(srcWidth * logoPercent / logoWidth, srcHeight * logoPercent / logoHeight, centerX, centerY);
//        画 logo
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);
        return bitmap;
    }


}
