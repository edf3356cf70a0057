/*
 * Holds one advertisement's fields as public, unguarded members, classifies the ad by its int type
 * code and maps its image URL to a local cache path. Static isAdVideo decides which type codes
 * count as video, and the instance version applies it to type. The isUse* helpers each test type
 * against a single code.
 */
package com.selvatro.app.bean;

import android.content.Context;

import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.data_tool.MD5Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据
 */

public class TheAdvertData {

    /**
     * These codes are matched only with ==; isAdVideo also accepts the bare value 5, which has no
     * constant here.
     */
    public static final int TYPE_WEB = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_SHOPPINGE = 6;
    public static final int TYPE_QSJ = 10;
    public static final int TYPE_KS = 11;
    public static final int TYPE_MYC = 12;
    public static final int TYPE_YLH = 13;
    public static final int TYPE_DQ = 14;
    public static final int TYPE_JG = 15;
    public static final int TYPE_QSE = 16;


    public long adId;

    public String title;
    public String content;
    public String img_url;
    public int type;
    public String detail_url;
    public long stime;      //广告有效开始时间
    public long etime;      //广告有效结束时间
    public List<stBETime> mVaildTimeQuantum; //平台投放时间
    public String md5;
    public boolean hasSub;       //是否含有购物
    public SubInfo subInfo;

    //视频类广告的类型
    public static boolean isAdVideo(int type) {
        // True for 5 and for every code from TYPE_QSJ (10) to TYPE_QSE (16), and false for
        // TYPE_WEB, TYPE_DOWNLOAD and TYPE_SHOPPINGE, so type 14 gives true and type 6 gives
        // false.
        return 5 == type||TYPE_QSJ == type||TYPE_JG == type||TYPE_KS == type||TYPE_MYC == type||TYPE_QSE == type||TYPE_YLH == type||TYPE_DQ == type;
    }

    public static class SubInfo {
        public String pic;
        public String jumpUrl;
        public String subTitle;
        public double originPrice;
        public double price;

        public String title;
        public long goodsId;

        @Override
        public String toString() {
            return "SubInfo{" +
                    "pic='" + pic + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", originPrice=" + originPrice +
                    ", price=" + price +
                    ", title='" + title + '\'' +
                    ", goodsId=" + goodsId +
                    '}';
        }
    }

    /**
     * stBETime pairs numeric start and end values with separate string slot forms; nothing here
     * keeps the two in step.
     */
    public static class stBETime {
        public long stime;
        public long etime;
        public String stimeSlot;
        public String etimeSlot;
    }

    public TheAdvertData() {
        // The time list starts empty rather than null, so callers can add to it or iterate it at
        // once; subInfo, by contrast, stays null until set.
        mVaildTimeQuantum = new ArrayList<>();
    }

    /**
     * img_url must be non-null. The file name is the MD5 of img_url plus the text from its last
     * dot when that text is a plain extension, so one URL always maps to one path. For example,
     * "x/a.png" keeps ".png", and a URL without such an extension gets ".jpg".
     */
    public String getImagePath(Context context) {
        int index = img_url.lastIndexOf(".");
        if (index < 0 || !img_url.substring(index).matches("\\.[A-Za-z0-9]+")) {
            return AppDirConfig.advertImageDir(context) + MD5Utils.md5(img_url) + ".jpg";
        } else {
            return AppDirConfig.advertImageDir(context) + MD5Utils.md5(img_url) + img_url.substring(index);
        }
    }

    public boolean isAdVideo(){
        return isAdVideo(type);
    }

    public boolean isUseQsjAd() {
        return type == TYPE_QSJ;
    }

    public boolean isUseKsAd() {
        return type == TYPE_KS;
    }

    public boolean isUseMycAd() {
        return type == TYPE_MYC;
    }

    public boolean isUseYlh() {
        return type == TYPE_YLH;
    }


    @Override
    public String toString() {
        // mVaildTimeQuantum and md5 are left out of this text.
        return "TheAdvertData{" +
                "adId=" + adId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", img_url='" + img_url + '\'' +
                ", type=" + type +
                ", detail_url='" + detail_url + '\'' +
                ", stime=" + stime +
                ", etime=" + etime +
                ", hasSub=" + hasSub +
                ", subInfo=" + subInfo +
                '}';
    }
}
