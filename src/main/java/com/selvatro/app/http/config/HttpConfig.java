/*
 * Holds the backend addresses the app calls. getHostUrl chooses the base host in the same order as
 * H5Config: first the system property selvatro.backend, then the AppDirConfig test-server flag.
 * The static String fields join that host with fixed paths once, at class initialization. The
 * property and the flag must therefore be set before HttpConfig is first touched; later changes
 * reach only getHostUrl, getOssEndpoint and isTest, which read their inputs on every call. The two
 * video fields use a separate property, selvatro.jgvideo, with a fixed default host.
 */
package com.selvatro.app.http.config;

import com.selvatro.app.cache.AppDirConfig;

public class HttpConfig {
    public static final String endpoint = "http://oss-cn-hangzhou.aliyuncs.com/";


    private static String newRelease_hostUrl="https://api.release.example/";
    private static String test_hostUrl="http://api.test.example/";

    public static String getHostUrl() {
        // The property value is returned unchanged, so callers appending paths rely on it ending
        // with "/".
        if (System.getProperty("selvatro.backend") != null) return System.getProperty("selvatro.backend");   // 指向替身服务器
        if (!AppDirConfig.isEnableTestSrv()) { //release服务器
            return newRelease_hostUrl;
        }else {  //test 服务器
            return   test_hostUrl;
        }
    }



    /** OSS 上传的 endpoint；设置了 selvatro.backend 时指向替身服务器 */
    public static String getOssEndpoint() {
        // When selvatro.backend is set, its value becomes the whole endpoint; otherwise the fixed
        // default host is returned.
        return System.getProperty("selvatro.backend", "https://oss-cn-hangzhou.aliyuncs.com/");
    }

    public static boolean isTest(){
        return AppDirConfig.isEnableTestSrv();
    }

    /**
     * Fixed to true, so response logging does not depend on the server choice.
     */
    public static boolean isShowRespLog(){
        return true;
    }


    /**
     * This and every field below are computed once, so they keep the host chosen when the class
     * first loaded.
     */
    public static  String yw_base_url =HttpConfig.getHostUrl();
    public static  String yw_auth =  HttpConfig.getHostUrl()+"auth/auth";
    public static  String yw_get_allData = HttpConfig.getHostUrl()+"ads/mixture4";
    public static  String yw_get_lockad = HttpConfig.getHostUrl()+"ads/image4";
    public static  String yw_lockad_all  = HttpConfig.getHostUrl()+"ads/image4all";
    /**
     * HttpFileUpload.uploadFile posts the queued event-log files from YwEventLog here.
     */
    public static  String yw_event_log   = HttpConfig.getHostUrl() + "log/saveUserLogFile";
    public static  String yw_auth_config = HttpConfig.getHostUrl() + "auth/config";

    /** 壁纸，版本，推送，OSS */
    public static  String yw_getWallpapers= HttpConfig.getHostUrl() + "wallpaperinfo/getWallpapers";
    public static  String yw_getCategorys= HttpConfig.getHostUrl() + "wallpapercategory/getCategorys";
    public static  String yw_getWallpapersByPid= HttpConfig.getHostUrl() + "wallpaperinfo/getWallpapersByPid";
    public static  String yw_getVersion= HttpConfig.getHostUrl() + "appversion/getNewVersion";
    public static  String yw_getPushMsg= HttpConfig.getHostUrl() + "pushmsg/getPushMsg";
    public static  String yw_getOssButter = HttpConfig.getHostUrl() + "get/ossButter";
    public static  String yw_updateOssPic = HttpConfig.getHostUrl() + "post/updateOssPic";

    /**极光视频接口*/
    public static  String jpush_get_video = System.getProperty("selvatro.jgvideo", "https://sync.vaas.jiguang.cn") + "/openv2/video/ugcfeed";
    /**
     * This uses the same property as the field above, so both video URLs share one host; the value
     * must not end with "/" because both paths start with one.
     */
    public static  String jpush_video_path = System.getProperty("selvatro.jgvideo", "https://sync.vaas.jiguang.cn") + "/openv2/video/play";

    /**
     * whale广告
     */

    public static  String whale_path  =  "http://adapi.ixiway.com/malacca/sdkPullAds.do";



    /*
     * 元数据
     * */

    public static String get_metadata = HttpConfig.getHostUrl() + "metadata";


    /*
    * 用户端上传位置
    * */
    public static String upload_location = HttpConfig.getHostUrl() + "device/createDeviceLocation";
}
