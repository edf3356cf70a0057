/*
 * Defines ad-type constants; the constructor ignores adType and requestAd has an empty body.
 */
package com.selvatro.app.advertse.ad;

/**
 * 广告统一管理
 */
public class YouweiAdManager {

    public static final int AD_TYPE_DOUQUAN = 1;
    public static final int AD_TYPE_DOUYIN  = 2;

    public YouweiAdManager(int adType){


    }

    public void requestAd(){

    }


}
