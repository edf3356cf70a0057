/*
 * Clears the app's cache directories. A clear walks the internal and external cache dirs and
 * collects each subdirectory whose path ends with a name in cacheFileNames. It then deletes those
 * whose last-modified time is older than the given live time; in idle mode, /HuaweiSource is
 * deleted whatever its age. The single shared instance uses the isClearing flag, under the class
 * lock, to make an overlapping clearCache return at once. scheduleClearJob repeats the clear on a
 * Timer, and getAllCacheSize reuses the same collection step to sum sizes.
 */
package com.selvatro.app.core.service.srv_task;

import android.os.Process;
import android.util.Log;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.FileUtils;
import com.selvatro.app.framework_util.common.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 缓存清理工作
 */

public class SdClearJob {

    private final String TAG = "SdClearJob";
    /**
     * These are matched against whole directory paths with endsWith, so "/image" matches a
     * directory named image at any depth, and "/ksad-images" also matches
     * ".../ksadsdk/ksad-images".
     */
    private String[] cacheFileNames = new String[]{"/diskImage", "/image", "/image_manager_disk_cache", "/ksadsdk/ksad-images", "/apk", "/video", "/diskGif", "/video-cache", "/ttvideo",
            "/downloadDir", "/ksadsdk/Download","/ksad-images","/HuaweiSource"
    };


    private static SdClearJob instance;
    /**
     * Guarded by the SdClearJob class lock; it is true while a clear runs, so a second caller
     * returns without clearing.
     */
    private boolean isClearing = false;
    private Timer timer = new Timer();
    /**
     * Timed clears start 1 minute (60,000 ms) after scheduling and repeat every 30 minutes
     * (1,800,000 ms).
     */
    private final long TIME_DELAY = 1000 * 60 * 1;
    private final long TIME_RETRY = 1000 * 60 * 30;
    /**
     * Rebuilt by each clear and each size query; the two methods that fill it are synchronized on
     * the instance.
     */
    private List<String> deletePaths;
    private long liveTime;
    /**
     * When true, /HuaweiSource directories skip the age check; it is reset to false after each
     * clear.
     */
    private boolean mIsIdealDelete = false;

    /**
     * Age used by timed and clearInBack runs: a directory last modified at least 20 minutes ago
     * qualifies.
     */
    public static final long MAX_ALIVE_TIME = 1000 * 60 * 20; // 20 分钟

    SimpleDateFormat formatter;

    private SdClearJob() {
        deletePaths = new ArrayList<>();
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    }

    /**
     * Each timer run only calls clearInBack, which starts its own thread, so the timer thread does
     * no file work.
     */
    public void scheduleClearJob() {
        Log.i(TAG, "scheduleClearJob ----  " + "myPid=" + Process.myPid() + "  myTid=" + Process.myTid());

        TimerTask task = new TimerTask() {
            public void run() {
                MyLog.i(TAG, "scheduleClearJob ----  ");
                clearInBack();
            }
        };

        timer.schedule(task, TIME_DELAY, TIME_RETRY);
    }

    /**
     * Starts a new thread on each call, which runs clearCache with MAX_ALIVE_TIME and idle mode
     * off; overlapping threads are turned away by isClearing.
     */
    public void clearInBack() {
        MyLog.i(TAG, "clearInBack ----  ");
        Thread clearThread = new Thread(new Runnable() {
            @Override
            public void run() {
                clearCache(MAX_ALIVE_TIME);
            }
        });
        //     设置线程优先级
        clearThread.setPriority(Thread.MAX_PRIORITY);
        clearThread.start();
    }

    /**
     * 打印锁屏magazine缓存目录下的文件数量
     */

    public void clearLockMagazineData() {

        // Lists the advert image directory on a new thread and logs only how many entries it
        // holds; nothing is deleted.
        Thread clearThread = new Thread(new Runnable() {

            @Override
            public void run() {
                String magDir = AppDirConfig.advertImageDir(YouweiApplication.getInstance());
                File dir = new File(magDir);
                String[] strs = dir.list();

                Log.i("--clearLockMagazineData", "" + strs.length);


            }
        });
        //     设置线程优先级
        clearThread.setPriority(Thread.MAX_PRIORITY);
        clearThread.start();
    }

    /**
     * 清理启动magazine上的缓存，调用此方法会删除所有的缓存
     */

    public void clearMagazineData() {
        //1.先清除杂志数据
        String magDir = AppDirConfig.advertImageDir(YouweiApplication.getInstance());
        // Passes the advert image directory to AppDirConfig.deleteFilesByDirectory on the calling
        // thread, with no age check.
        File file = new File(magDir);
        AppDirConfig.deleteFilesByDirectory(file);

    }

    public static SdClearJob getInstance() {
        synchronized (SdClearJob.class) {
            if (instance == null) {
                instance = new SdClearJob();
            }
        }
        return instance;
    }


    /**
     * Sets the busy flag and idle mode under the lock, runs the clear outside the lock so file
     * work does not hold it, then resets both. Example: if SdClearWork passes 45 min and true
     * while a timed 20-min run is active, it returns at once and that idle pass is skipped.
     */
    public void clearCache(long liveTime, boolean isIdealDelete) {
        synchronized (SdClearJob.class) {
            if (isClearing) {
                MyLog.i(TAG, "clearIng  end----  ");
                return;
            } else {
                mIsIdealDelete = isIdealDelete;
                isClearing = true;
            }
        }
        MyLog.i(TAG, "clearCache ----  " + "start ");
        this.liveTime = liveTime;
        clearVideoImageBuffer();
        synchronized (SdClearJob.class) {
            isClearing = false;
            mIsIdealDelete = false;
        }
        MyLog.i(TAG, "clearInBack ----  " + "end ");
    }


    public void clearCache(long liveTime) {
        clearCache(liveTime, false);

    }

    /**
     * Rebuilds deletePaths from both cache roots, skipping the external one when
     * getExternalCacheDir returns null because shared storage is unavailable, then deletes.
     */
    private synchronized void clearVideoImageBuffer() {
        deletePaths.clear();
        collectDeletePaths(YouweiApplication.getInstance().getCacheDir().getPath());
        File externalCacheDir = YouweiApplication.getInstance().getExternalCacheDir();
        if (externalCacheDir != null) {
            collectDeletePaths(externalCacheDir.getPath());
        }
        deleteFiles();
    }

    /**
     * Recurses into every subdirectory, including matched ones, so a matched directory inside
     * another matched one is also added; plain files are only logged. listFiles returns null for a
     * non-directory or an I/O error, which ends that branch.
     */
    private void collectDeletePaths(String path) {
        File file = new File(path);

        File[] subFiles = file.listFiles();
        if (subFiles == null) {
            return;
        }
        for (File subfile : subFiles) {
            if (subfile.isDirectory()) {
                if (isNeedDelete(subfile)) {
                    // 记录该文件夹，稍后删除
                    MyLog.i(TAG, "del, " + "deleteFiles() add  subfile.getPath() = " + subfile.getPath());
                    deletePaths.add(subfile.getPath());
                }
                // 递归收集子文件夹
                collectDeletePaths(subfile.getPath());
            } else {
                MyLog.i(TAG, "del, " + "deleteFiles() add  subfile.getPath() = " + subfile.getPath() + subfile.length());
            }
        }
    }

    /**
     * The leading slash in each name stops partial matches: "/myimage" does not end with "/image".
     */
    private boolean isNeedDelete(File subfile) {
        String path = subfile.getPath();
        for (String fileName : cacheFileNames) {
            if (path.endsWith(fileName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 删除已收集的缓存文件夹中超过存活时间的部分
     */
    private void deleteFiles() {
        // Cutoff example: with liveTime at 20 minutes and the current time T, a collected
        // directory whose lastModified is at or before T minus 1,200,000 ms is removed.
        long lastAliveTime = System.currentTimeMillis() - liveTime;

        for (String path : deletePaths) {
            File file = new File(path);
            // 空闲清理时直接删除华为缓存目录
            if (mIsIdealDelete && path.endsWith("/HuaweiSource")) {
                boolean isSucess = FileUtils.deleteDir(file);

                MyLog.i("--deleteFiles", "del, " + "deleteFiles() file=" + file.getPath() + " delete isSucess=" + isSucess);
                continue;
            }

            // The age comes from the directory's own lastModified, which changes when entries are
            // added or removed in it, not from the files inside.
            if (file.lastModified() <= lastAliveTime) {
                // 删除一些历加载资源相关的文件;
                boolean isSucess = FileUtils.deleteDirWithReName(file);

                MyLog.i("--deleteFiles", "del, " + "deleteFiles() file=" + file.getPath() + " delete isSucess=" + isSucess);
            }
        }
    }


    /**
     * Rebuilds deletePaths the same way a clear does, then adds up the recursive size of each
     * collected directory; the result is in bytes, as a float.
     */
    public synchronized float getAllCacheSize() {
        deletePaths.clear();
        collectDeletePaths(YouweiApplication.getInstance().getCacheDir().getPath());
        File externalCacheDir = YouweiApplication.getInstance().getExternalCacheDir();
        if (externalCacheDir != null) {
            collectDeletePaths(externalCacheDir.getPath());
        }
        float sum = 0;
        for (int i = 0; i < deletePaths.size(); i++) {
            sum += (float) getFolderSize(new File(deletePaths.get(i)));
        }
        return sum;
    }

    /**
     * Sums file lengths recursively; on any exception it prints the trace and returns the size
     * gathered so far.
     */
    private long getFolderSize(File file) {

        long size = 0;
        try {

            File[] fileList = file.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);

                } else {
                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return size;
    }


    /**
     * Logging only: walks the parents of both cache dirs and prints each file's size in MB, its
     * modification time, and whether it is past the current cutoff.
     */
    private void showData() {
        collectDeletePaths2(YouweiApplication.getInstance().getCacheDir().getParent());
        collectDeletePaths2(YouweiApplication.getInstance().getExternalCacheDir().getParent());
    }

    private void collectDeletePaths2(String path) {
        File file = new File(path);

        File[] subFiles = file.listFiles();
        if (subFiles == null) {
            return;
        }
        long lastAliveTime = System.currentTimeMillis() - liveTime;

        Log.e(TAG, "--collectDeletePaths ------------ lastAliveTime=" + lastAliveTime + " liveTime=" + liveTime);
        for (File subfile : subFiles) {
            if (subfile.isDirectory()) {
                Log.e(TAG,"--collectDeletePaths ------- dic="+subfile.getPath()+" isNeedDelete="+isNeedDelete(subfile));

                collectDeletePaths2(subfile.getPath());

            } else {
                boolean isDelete = subfile.lastModified() <= lastAliveTime;
                Log.e(TAG, "--collectDeletePaths1111-- file=" + subfile.getName()
                        + "  size=" + (subfile.length() * 1.0f / 1024 / 1024 + "M")
                        + " modifyTime=" + formatter.format(subfile.lastModified())+" modifyTime="+subfile.lastModified()
                        + " diffTime=" + (lastAliveTime - subfile.lastModified())
                        + " isDelete=" + isDelete);

            }
        }
    }

    private long getFileSize(File file) throws Exception {
        long size = 0;

        if (file.exists()) {

            FileInputStream fis = null;

            fis = new FileInputStream(file);

            size = fis.available();

        } else {

            file.createNewFile();

            Log.e("\u947e\u5cf0\u5f47\u93c2\u56e6\u6b22\u6fb6\u0443\u76ac", "\u93c2\u56e6\u6b22\u6d93\u5d85\u74e8\u9366\u00a8!");
        }

        return size;
    }

    private void deleteHuaweiFile(){

    }
}
