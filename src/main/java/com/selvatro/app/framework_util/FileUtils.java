package com.selvatro.app.framework_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 文件工具：删除目录、图片保存与通知相册
 */
public class FileUtils {

    /**
     * 递归删除目录（或文件）
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * 先重命名再删除：正在使用该目录的模块随后会新建同名目录，不会和删除冲突
     */
    public static boolean deleteDirWithReName(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File renamed = new File(dir.getPath() + "_del_" + System.currentTimeMillis());
        if (dir.renameTo(renamed)) {
            return deleteDir(renamed);
        }
        return deleteDir(dir);
    }

    /**
     * 通知媒体库扫描这些图片，使其出现在相册
     */
    public static void notifyImage(Context context, List<String> paths) {
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }

    /**
     * 把图片以 JPEG 保存到 path 并通知相册
     */
    public static boolean saveImageToGallery(Context context, String path, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            if (ok) {
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
