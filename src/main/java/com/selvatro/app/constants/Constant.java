/*
 * App-wide identifiers plus mutable static paging state; the lock-screen service reads hasNext on
 * each screen unlock and either advances pageNo or resets it.
 */
package com.selvatro.app.constants;

public class Constant {
    public static final String appId = "YOUR_APP_ID";
    public static final String appKey = "YOUR_APP_KEY";
    public static final String access_token = "YOUR_ACCESS_TOKEN";
    public static final String access_key = "YOUR_ACCESS_KEY";

    public static int index = 0;
    public static int hasNext=0;//0：没有更多 1:还有更多
    public static int flag = 1;


    public static int loadType = 1;
    /**
     * Starts at 1; on unlock it goes up by one while hasNext is 1, otherwise it goes back to 1.
     */
    public static int pageNo=1;
    public static int homePageNo=1;



    public static final String emperorId="YOUR_EMPEROR_ID";

    //开屏广告
    public static final String openScreenAd="YOUR_OPEN_SCREEN_AD_ID";

    /*插屏广告*/
    public static final String plaqueAd="YOUR_PLAQUE_AD_ID";

    public static  String regist_source="";
    public static final String qseVdId="YOUR_QSE_VD_ID";//广告位
    public static final String qseAppId="YOUR_QSE_APP_ID";//APPID

}
