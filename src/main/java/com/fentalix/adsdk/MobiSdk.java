/*
 * Holds process-wide ad SDK state in static fields and exposes static entry points. init must run
 * first. It keeps the application context, opens a disk image cache under it, registers the
 * screen-state receiver, starts the OAID helper and creates the shared AdProxy; a repeated call
 * does nothing. The load methods hand each ad request straight to AdLoader.
 * getIIdentifierListenerClass looks up an optional listener class by name at run time.
 */
package com.fentalix.adsdk;

import android.content.Context;

import com.fentalix.adsdk.ads.MobiAdSlot;
import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoAdListenner;
import com.fentalix.adsdk.ads.interstital.MobiInterstitialAdListener;
import com.fentalix.adsdk.ads.nativeexpress.MobiNativeExpressAdListener;
import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoAdListener;
import com.fentalix.adsdk.ads.splash.MobiSplashAdListener;

import app.ads.impression.ScreenStateReceiver;
import app.ads.loader.AdLoader;
import app.ads.sdk.proxy.impl.AdProxy;
import app.ads.util.OaidFetcher;
import app.ads.util2.AdUtils;
import app.ads.util2.cache.DiskLruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MobiSdk {
    /**
     * Application context, null until init sets it; initDiskLruCache builds its paths from it.
     */
    public static Context sContext;
    public static DiskLruCache sDiskLruCache;
    public static boolean isInited = false;
    /**
     * Core size 0 with a direct hand-off queue; idle threads end after 60 seconds.
     */
    public static ExecutorService sCachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());
    public static ExecutorService sSingleThreadExecutor = Executors.newSingleThreadExecutor();
    public static AdProxy proxy = null;

    /**
     * Tries the two class names in order and returns the first that loads. Load errors are
     * swallowed, so the result is null when neither class is on the classpath.
     */
    public static Class getIIdentifierListenerClass(){
        Class resultClass = null;
        try {
            resultClass = Class.forName("com.bun.supplier.IIdentifierListener");
            if(resultClass != null){
                return resultClass;
            }
        }catch (Exception e){
        }
        try {
            resultClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            if(resultClass != null){
                return resultClass;
            }
        }catch (Exception e){
        }
        return null;
    }


    public static Context getContext() {
        return sContext;
    }

    public static AdProxy getProxy(){
        return proxy;
    }

    /**
     * Initialize SDK.
     *
     * @param context Context
     */
    public static void init(Context context) {
        if (!isInited) {
            // Keeping the application context stops the static field from holding an activity. It
            // must be set before initDiskLruCache runs.
            sContext = context.getApplicationContext();
            initDiskLruCache();
            ScreenStateReceiver.register(sContext);
            // The flag is set before the OAID and proxy setup, so a later init call skips those
            // steps even if they threw.
            isInited = true;
            OaidFetcher.initOaidSdk(sContext);
            // The proxy is built from the caller's context, not the stored application context.
            proxy = newProxy(context);
        }
    }

    public static void initDiskLruCache() {
        // The outer test skips locking once the cache exists. The inner test stops a thread that
        // waited on the lock from opening the cache a second time.
        if (sDiskLruCache == null) {//初始化DiskLruCache
            synchronized (MobiSdk.class) {
                if (sDiskLruCache == null) {
                    try {
                        File cacheDir;
                        // A storage permission state of zero or above puts the cache under the
                        // app's external files dir. A negative state falls back to the app's
                        // private internal dir.
                        if (AdUtils.getStoragePermissionState(sContext) >= 0) {
                            cacheDir = new File(sContext.getExternalFilesDir("mobi"), "image");
                        } else {
                            cacheDir = new File(sContext.getDir("mobi", Context.MODE_PRIVATE), "image");
                        }
                        // The cache uses version 0, one value per entry and at most 128 * 1024 *
                        // 1024 = 134217728 bytes. If opening throws, the field stays null and the
                        // next call tries again.
                        sDiskLruCache = DiskLruCache.open(cacheDir, 0, 1, 128 * 1024 * 1024);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static boolean isInited() {
        return isInited;
    }

    /**
     * Each load method forwards to AdLoader.loadAd with the same two null arguments and differs
     * only in listener type. None of them checks isInited.
     */
    public static void loadRewardAd(Context context, MobiAdSlot slot, MobiRewardVideoAdListener listener) {
        AdLoader.loadAd(context, slot, null, null, listener);
    }

    public static void loadInterstitialAd(Context context, MobiAdSlot slot, MobiInterstitialAdListener listener) {
        AdLoader.loadAd(context, slot, null, null, listener);
    }

    public static void loadFullScreenVideoAd(Context context, MobiAdSlot slot, MobiFullScreenVideoAdListenner listener) {
        AdLoader.loadAd(context, slot, null, null, listener);
    }

    public static void loadMobiNativeExpressAd(Context context, MobiAdSlot slot, MobiNativeExpressAdListener listener) {
        AdLoader.loadAd(context, slot, null, null, listener);
    }

    public static void loadMobiSplashAd(Context context, MobiAdSlot slot, MobiSplashAdListener listener) {
        AdLoader.loadAd(context, slot, null, null, listener);
    }


    /**
     * Returns a new AdProxy on every call; only init stores one in proxy.
     */
    public static AdProxy newProxy(Context context) {
        return new AdProxy(context);
    }

}
