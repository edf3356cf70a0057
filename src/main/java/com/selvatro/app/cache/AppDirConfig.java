package com.selvatro.app.cache;

import android.content.Context;
import android.os.Environment;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.MyLog;

import java.io.File;

/**
 * 应用目录配置：广告数据文件、广告图片、推送图标、升级包、事件日志等（目录都以 "/" 结尾）
 * 调试开关放在 sd 卡的 youwei_debug 目录：存在 enable_test_srv 文件时走测试服务器，
 * debug_sn_imei.json 提供调试用 sn/imei
 */
public class AppDirConfig {
    private static final String TAG = "AppDirConfig";

    private static String debugDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/youwei_debug/";
    }

    public static boolean isEnableTestSrv() {
        return new File(debugDir() + "enable_test_srv").exists();
    }

    public static String getDebugSnImeiFilePath() {
        return debugDir() + "debug_sn_imei.json";
    }

    /**
     * 应用专属外部目录（没有时用内部 files 目录），以 "/" 结尾
     */
    private static String baseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    private static String mkDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    //锁屏广告数据
    public static String advertFilePath(Context context) {
        return mkDir(baseDir(context) + "advert/") + "advert_lock.json";
    }

    //上滑广告数据
    public static String adverLocktFilePath(Context context) {
        return mkDir(baseDir(context) + "advert/") + "advert_swipe.json";
    }

    //全部锁屏轮播图数据
    public static String advertAllFilePath(Context context) {
        return mkDir(baseDir(context) + "advert/") + "advert_all.json";
    }

    public static String advertImageDir(Context context) {
        return mkDir(baseDir(context) + "advert_image/");
    }

    public static String appNotifyPushDir(Context context) {
        return mkDir(baseDir(context) + "notify_push/");
    }

    /**
     * 保存到相册的目录（公共图片目录下的 youwei）
     */
    public static String appSdcardDir(Context context) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return mkDir(pictures.getAbsolutePath() + "/youwei/");
    }

    public static String getAppSdcardDir() {
        return appSdcardDir(YouweiApplication.getInstance());
    }

    public static String appUpdateDir(Context context) {
        return mkDir(baseDir(context) + "app_update/");
    }

    public static String getEventLogDir(Context context) {
        return mkDir(baseDir(context) + "event_log/");
    }

    /**
     * 分享图片的私有目录
     */
    public static String privateCarSharePath() {
        return mkDir(baseDir(YouweiApplication.getInstance()) + "share/");
    }

    /**
     * 裁剪照片的临时文件路径（每次相同）
     */
    public static String createPhotoTmpFile(Context context) {
        return mkDir(baseDir(context) + "photo/") + "photo_tmp.jpg";
    }

    /**
     * url 最后一段作为文件名（去掉 ? 后的参数），如 "http://a/b/c.apk?x=1" -> "c.apk"
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        if (q >= 0) {
            url = url.substring(0, q);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 删除目录下的文件（保留目录本身）
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isFile()) {
                    item.delete();
                }
            }
        }
    }

    /**
     * 打印各缓存/数据目录占用大小
     */
    public static void logAllFileSize(Context context) {
        File[] dirs = new File[]{context.getCacheDir(), context.getExternalCacheDir(), context.getFilesDir(), context.getExternalFilesDir(null)};
        for (File dir : dirs) {
            if (dir != null) {
                MyLog.i(TAG, "logAllFileSize, " + dir.getPath() + " size = " + dirSize(dir));
            }
        }
    }

    private static long dirSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += dirSize(f);
            }
        }
        return size;
    }
}
