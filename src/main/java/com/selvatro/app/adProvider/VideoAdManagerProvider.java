/*
 * Keeps one static registry that maps each ad type to its provider and sends every request to that
 * provider. init fills the map once, with one provider for every type except Ad_None, and then
 * starts loading. cleanDatas empties the map so that a later init can rebuild it. Callers pass
 * either an integer code, which getemAdType converts, or the enum, and a type with no provider
 * gives null or false. The getOther methods scan all types in declaration order and stop at the
 * first hit.
 */
package com.selvatro.app.adProvider;

import android.content.Context;
import android.util.Log;

import com.selvatro.app.framework_util.common.MyLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class VideoAdManagerProvider {


    public static final boolean Enable_JG = false;
    public static final boolean Enable_Ks = true;
    public static final boolean Enable_DQ = true;
    public static final boolean Enable_Qse = true;
    public static final boolean Enable_Qsj = false;
    public static final boolean Enable_Myc = false;
    public static final boolean Enable_Ylh = false;

    // 将数字广告类型转换为枚举类型
    public static emAdType getemAdType(int adType) {
        // Only the codes 10 to 14 and 16 are mapped, and anything else becomes Ad_None. For
        // example, 15 maps to Ad_None, which has no provider, so every lookup for it finds
        // nothing.
        if (11 == adType) {
            return emAdType.Ad_Ks;
        } else if (14 == adType) {
            return emAdType.Ad_DQ;
        } else if (16 == adType) {
            return emAdType.Ad_Qse;
        } else if (10 == adType) {
            return emAdType.Ad_Qsj;
        } else if (12 == adType) {
            return emAdType.Ad_Myc;
        } else if (13 == adType) {
            return emAdType.Ad_Ylh;
        }
        return emAdType.Ad_None;
    }

    /**
     * Declaration order matters because getOtherVideoAd and getOtherIsHasVideo try providers in
     * this order, and Ad_None, which has no provider, comes last.
     */
    public enum emAdType {
        Ad_Ks,//快手

        Ad_DQ,//豆泉

        Ad_Qse,

        Ad_Qsj,//穿山甲

        Ad_Myc,//墨一程

        Ad_Ylh,//优量汇

        Ad_None,//无
    }


    /**
     * Shared by every static method. It is empty until init and again after cleanDatas, and while
     * it is empty the getters return null or false.
     */
    private static Map<emAdType, IBaseAdProvider> providerMap = new HashMap<>();

    public static void init(Context context) {

        // The size check makes init run only once: later calls keep the existing providers and the
        // context they were built with.
        if (providerMap.size() == 0) {
            Log.i("", "");
            providerMap.put(emAdType.Ad_Ks, new KsAdAdProvider(context));
            providerMap.put(emAdType.Ad_DQ, new DouQuanAdProvider(context));
            providerMap.put(emAdType.Ad_Qse, new TianMiAdProvider(context));
            providerMap.put(emAdType.Ad_Qsj, new QsjAdAdProvider(context));
            providerMap.put(emAdType.Ad_Myc, new MycAdAdProvider(context));
            providerMap.put(emAdType.Ad_Ylh, new YlhAdAdProvider(context));

            loadAdData();
        }
    }


    /**
     * Null entries are skipped, and init puts a provider for each of six types, so each of them
     * gets a cache-time check and a load request.
     */
    public static void loadAdData() {
        Collection<IBaseAdProvider> c = providerMap.values();
        for (IBaseAdProvider adProvider : c) {
            if (adProvider != null) {
                adProvider.checkVideoTime();//检录视频缓存时间
                adProvider.loadExpressDrawNativeAd();//请求广告数据
            }
        }
    }

    /**
     * Unlike loadAdData, this drops every cached ad before requesting more, so every provider
     * restarts from an empty list while the map itself is kept.
     */
    public static void cleanAndReload() {
        Collection<IBaseAdProvider> c = providerMap.values();
        for (IBaseAdProvider adProvider : c) {
            if (adProvider != null) {
                adProvider.cleanAllAdVideo();//清理广告数据
                adProvider.loadExpressDrawNativeAd();//请求广告数据
            }
        }
    }

    /**
     * Also clears the map, so afterwards the getters return null or false until init is called
     * again.
     */
    public static void cleanDatas() {
        Collection<IBaseAdProvider> c = providerMap.values();
        for (IBaseAdProvider adProvider : c) {
            if (adProvider != null) {
                adProvider.cleanAllAdVideo();//清理广告数据
            }
        }
        providerMap.clear();
    }

    /**
     * An unknown code maps to Ad_None and returns null, and any exception is printed and also ends
     * in null.
     */
    public static IBaseAd getNextVideoAd(int adType, int position) {
        try {
            emAdType adTypeEnum = getemAdType(adType);
            return getNextVideoAd(adTypeEnum, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void loadingVideoAd(emAdType adType) {
        Log.i("--loadingVideoAd", adType + "加载视频..");
        IBaseAdProvider baseAdProvider = providerMap.get(adType);
        baseAdProvider.loadExpressDrawNativeAd();
    }

    /**
     * position is only logged, because the provider picks its next ad by type alone.
     */
    public static IBaseAd getNextVideoAd(emAdType adType, int position) {
        MyLog.w("VideoAdManagerProvider", "video, getNextVideoView()  , adType = " + adType + "; pos= " + position);
        IBaseAdProvider baseAdProvider = providerMap.get(adType);
        if (baseAdProvider != null) {
            return baseAdProvider.getNextVideoAd(adType);
        }

        return null;
    }

    /**
     * Returns false for an unknown code and also when any exception is thrown.
     */
    public static boolean isHasVideoView(int adType, int position) {
        try {
            emAdType adTypeEnum = getemAdType(adType);
            return l_isHasVideoView(adTypeEnum, position);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * checkVideoTime runs first, so the answer reflects the provider's list after its cache-time
     * check.
     */
    private static boolean l_isHasVideoView(emAdType adType, int position) {
        boolean ret = false;
        IBaseAdProvider baseAdProvider = providerMap.get(adType);
        if (baseAdProvider != null) {
            baseAdProvider.checkVideoTime(); //更新视频广告
            ret = baseAdProvider.isHasVideoView();
        }
        MyLog.w("VideoAdManagerProvider", "video, isHasVideoView()  , adType = " + adType + "; pos= " + position + " ret=" + ret);
        return ret;
    }

    /**
     * Tries each type in enum order, for example Ad_Ks and then Ad_DQ, and returns the first
     * non-null ad, or null when no provider has one.
     */
    public static IBaseAd getOtherVideoAd(int position) {
        MyLog.w("VideoAdManagerProvider", "video, getOtherVideoAd()  , position = " + position);
        IBaseAd ret = null;
        emAdType[] adTypes = emAdType.values();
        for (emAdType adType : adTypes) {
            ret = getNextVideoAd(adType, position);
            if (ret != null) {
                break;
            }
        }
        return ret;
    }

    /**
     * Stops at the first type whose provider reports a video, and each provider it checks also
     * runs its cache-time check.
     */
    public static boolean getOtherIsHasVideo(int position) {
        boolean ret = false;
        emAdType[] adTypes = emAdType.values();
        for (emAdType adType : adTypes) {
            ret = l_isHasVideoView(adType, position);
            if (ret) {
                break;
            }
        }
        return ret;
    }

    /**
     * Sends the ad back to the provider for the type the ad reports, and does nothing when that
     * type has no provider.
     */
    public static void destroy(IBaseAd ad) {
        emAdType adType = ad.getAdType();
        IBaseAdProvider baseAdProvider = providerMap.get(adType);
        if (baseAdProvider != null) {
            baseAdProvider.destroy(ad);
        }
    }
}
