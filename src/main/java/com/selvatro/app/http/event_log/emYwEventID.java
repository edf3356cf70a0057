package com.selvatro.app.http.event_log;

public enum emYwEventID {
    //广告
    YW_AD_CLICK(1), // 广告请求的广告点击
    HW_SDK_ERROR(2),//华为sdk错误
    YW_AD_SHOW_BY_VENDOR(3), //vendor的广告曝光
    NOTIFICATION(7), //通知
    QSJ_VIDEO(8),//开屏视频广告
    KS_VIDEO(9),//快手开屏视频
    MYC_VIDEO(10),//开屏视频
    YLH_VIDEO(11),//开屏视频
    DQ_VIDEO(12),//开屏视频
    APP_SUGGEST(13),//app事件
    BWBZ_SHOW(14),//壁纸广告
    QSE_VIDEO(16),//开屏视频
    PAGE_MAX_VALUE(100);
    private int value = -1;
    emYwEventID(int var){
        value = var;
    }
    public int value(){
        return value;
    }

}
