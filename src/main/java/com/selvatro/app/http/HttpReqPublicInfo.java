/*
 * Collects device and app identifiers once and adds them to outgoing requests, either as a query
 * fragment or as entries in a POST map. The constructor caches sn and imei from shared preferences
 * (default ""), the SDK level, the brand and model with spaces removed, and ANDROID_ID. deviceId,
 * token and the vendor flag are read again on each call. The caller passes the requestId in as
 * SignCode, and getRequestId can produce one.
 */
package com.selvatro.app.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.selvatro.app.cache.AuthUtils;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;

import java.util.HashMap;
import java.util.UUID;

public class HttpReqPublicInfo {
    private String sn;
    private String imei;
    private String OsVersion;
    private String phoneBrand;
    private String phoneModel;
    private String androidID;
    private String uuid;

    /**
     * A caller puts this key in the POST map to control addPostPublicPara, and its value must be a
     * Boolean.
     */
    public final static String NO_NEED_PUBLIC_INFO = "NO_NEED_PUBLIC_INFO";

    public HttpReqPublicInfo(Context context) {
        uuid = UUID.randomUUID().toString();
        sn = SharePreferenceUtils.getString(context, "sn", "");
        imei = SharePreferenceUtils.getString(context, "imei", "");
        OsVersion = Build.VERSION.SDK;              // Build.VERSION.RELEASE  是获取手机的版本 4.0 5.0 5.1 这样的  Build.VERSION.SDK 是获取 SDK 版本 如 level 17 或者 22
        // Removing spaces keeps values such as "Galaxy S10" as a single token, "GalaxyS10", in the
        // query string.
        phoneBrand = Build.BRAND.replace(" ", "");               // 手机品牌
        phoneModel = Build.MODEL.replace(" ", "");
        androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 添加公共参数到URL
     */
    public String addGetPublicPara(String SignCode) {
        // Builds the fragment without a leading "?" or "&", for example
        // "OS=ANDROID&osversion=30&imei=...", and the caller joins it to the URL. SignCode is sent
        // as requestId.
        StringBuilder URL = new StringBuilder();

        URL.append("OS=");
        URL.append("ANDROID");
        URL.append("&");
        URL.append("osversion");
        URL.append("=");
        URL.append(OsVersion);
        URL.append("&");
        URL.append("imei");
        URL.append("=");
        URL.append(imei);
        URL.append("&");
        URL.append("sn");
        URL.append("=");
        URL.append(sn);
        URL.append("&");
        URL.append("appversion");
        URL.append("=");
        URL.append(getVersionCode());
        URL.append("&real_appversion=");
        URL.append(getRealVersionCode());
        URL.append("&androidID=");
        URL.append(androidID);
        URL.append("&phoneBrand=");
        URL.append(phoneBrand);
        URL.append("&phoneModel=");
        URL.append(phoneModel);
        URL.append("&requestId=");
        URL.append(SignCode);
        URL.append("&deviceId=");
        URL.append(AuthUtils.getInstance().getDeviceId());

        // isR4A72=1 is added only when a vendor widget is set and reports isR4A72. Otherwise the
        // parameter is left out rather than sent as 0.
        if (AdvertCoreManager.mVendorWidget != null && AdvertCoreManager.mVendorWidget.isR4A72()) {
            URL.append("&isR4A72=1");
        }

        return URL.toString();
    }

    /**
     * 添加固定参数到Map中
     *
     * @param mMap
     */
    public void addPostPublicPara(HashMap<String, Object> mMap, String SignCode) {
        // The flag entry is removed whenever present, so it never reaches the server. True skips
        // every public field, false or absent adds them, and a non-Boolean value throws
        // ClassCastException.
        Object mNeed = mMap.get(NO_NEED_PUBLIC_INFO);
        if (mNeed != null) {
            mMap.remove(NO_NEED_PUBLIC_INFO);
            boolean boolean_need = (Boolean) mNeed;
            if (boolean_need == true) {
                return;
            }
        }

        mMap.put("OS", "ANDROID");
        // Unlike the query string, a token is added and
        // real_appversion is not sent.
        mMap.put("osversion", OsVersion);
        mMap.put("imei", imei);
        mMap.put("sn", sn);
        mMap.put("appversion", getVersionCode());
        mMap.put("phoneBrand", phoneBrand);
        mMap.put("phoneModel", phoneModel);
        mMap.put("androidID", androidID);
        mMap.put("requestId", SignCode);
        mMap.put("token", TokenData.getToken());
        mMap.put("deviceId", AuthUtils.getInstance().getDeviceId());
        if (AdvertCoreManager.mVendorWidget != null && AdvertCoreManager.mVendorWidget.isR4A72()) {
            mMap.put("isR4A72", 1);
        }
    }

    /**
     * Joins ANDROID_ID and the current milliseconds with no separator, so "abc" and 1234 give
     * "abc1234".
     */
    public String getRequestId() {
        long currentTimeMillis = System.currentTimeMillis();
        String requestId = androidID + currentTimeMillis;
        return requestId;
    }

    /**
     * Returns a fixed number, and getRealVersionCode returns the same one, so appversion and
     * real_appversion carry equal values.
     */
    private int getVersionCode() {
        int versionCode = 10390;
        return versionCode;
    }

    private int getRealVersionCode() {
        int versionCode = 10390;
        return versionCode;
    }
}
