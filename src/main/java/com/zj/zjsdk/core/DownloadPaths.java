package com.zj.zjsdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class DownloadPaths {
    /** 应用专属的外部下载目录，外部存储不可用时用内部files目录 */
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
