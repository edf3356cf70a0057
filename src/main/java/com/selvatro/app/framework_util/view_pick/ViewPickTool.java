package com.selvatro.app.framework_util.view_pick;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import com.selvatro.app.framework_util.common.MyLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把 view 画成图片并保存
 */
public class ViewPickTool {
    private static final String TAG = "ViewPickTool";

    public static Bitmap getBitmapByView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存为 dir + name + ".jpg"
     */
    public static String storageExternalFilesDir(Bitmap bitmap, String dir, String name) {
        File file = new File(dir, name + ".jpg");
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            MyLog.e(TAG, "storageExternalFilesDir error " + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 保存到相册目录并通知媒体库
     */
    public static void savePhotoToSDCard(Activity activity, Bitmap bitmap, String dir, String name) {
        String path = storageExternalFilesDir(bitmap, dir, name);
        if (path != null) {
            MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
        }
    }
}
