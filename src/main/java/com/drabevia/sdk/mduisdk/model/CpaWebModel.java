/*
 * Turns the query parameters of a Uri into an AdInfo.AdItem and acts on it for an app task.
 * dealDetailAppInfo, dealAppInfo and getAppInfo share one field mapping. dealDetailAppInfo then
 * opens a CpaTaskDetailDialog, while dealAppInfo either hands the item to AdManager to open or
 * download the app or shows an AppDownloadDialog. Each helper reads one parameter: strings come
 * back URL-decoded and never null, and numbers default to 0 when absent. cancelDialog dismisses
 * the last AppDownloadDialog.
 */
package com.drabevia.sdk.mduisdk.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.CpaTaskDetailDialog;
import com.drabevia.sdk.mduisdk.AppDownloadDialog;
import com.drabevia.sdk.mduisdk.util.AppUtil;
import com.drabevia.sdk.mduisdk.util.LogUtil;

import java.net.URLDecoder;

public class CpaWebModel {
    /**
     * The most recent AppDownloadDialog from dealAppInfo, kept so cancelDialog can dismiss it.
     */
    private AppDownloadDialog mDialog;
    public static final String TAG = "CpaWebModel";
    private Activity mACtivity;
    private CpaTaskDetailDialog cpaTaskDetailDialog;

    public CpaWebModel(Activity activity) {
        this.mACtivity = activity;
    }

    /**
     * Builds and logs the item, then shows the task detail dialog unless downloadType is "2", in
     * which case nothing is shown. A bad numeric parameter throws before any dialog opens.
     */
    public void dealDetailAppInfo(Uri oriParam) {
        AdInfo.AdItem item = new AdInfo.AdItem();
        // When isSignType is "1" the item takes sign_activities instead of activities, and the
        // same flag later selects sign-up mode for the dialog.
        String isSignUp = getValueByKey(oriParam, "isSignType");
        item.setActivities(("1".equals(isSignUp) ? getValueByKey(oriParam, "sign_activities")
                : getValueByKey(oriParam, "activities")));
        item.setName(getValueByKey(oriParam, "name"));
        item.setIsUpdateInstall(getIntValueByKey(oriParam, "is_update_install"));
        item.setDuration(getIntValueByKey(oriParam, "duration"));
        item.setSignDuration(getIntValueByKey(oriParam, "sign_duration"));
        item.setPrice(getValueByKey(oriParam, "price"));
        item.setUprice(getDoubleValueByKey(oriParam, "uprice"));
        item.setTime(getValueByKey(oriParam, "time"));
        item.setExdw(getValueByKey(oriParam, "exdw"));
        item.setDownloadType(getValueByKey(oriParam, "downloadType"));
        item.setUsignPriceTotal(getDoubleValueByKey(oriParam, "usign_price_total"));
        item.setSignPriceTotalExdw(getValueByKey(oriParam, "sign_price_total_exdw"));
        item.setUpriceAll(getDoubleValueByKey(oriParam, "uprice_all"));
        item.setDownloaded(getIntValueByKey(oriParam, "downloaded"));
        item.setExchange(getDoubleValueByKey(oriParam, "exchange"));
        item.setPriceAllExdw(getValueByKey(oriParam, "price_all_exdw"));
        item.setFrom(getValueByKey(oriParam, "from"));
        item.setId(getValueByKey(oriParam, "id"));
        item.setDescription(getValueByKey(oriParam, "description"));
        item.setLogo(getValueByKey(oriParam, "logo"));
        item.setDownloadLink(getValueByKey(oriParam, "download_link"));
        item.setSize(getValueByKey(oriParam, "size"));
        item.setPackageName(getValueByKey(oriParam, "package_name"));
        item.setType(getValueByKey(oriParam, "type"));
        item.setPriceDeep(getValueByKey(oriParam, "price_deep"));
        LogUtil.info(TAG, "data:" + item.toString());
        if (!"2".equals(item.getDownloadType())) {
            cpaTaskDetailDialog = new CpaTaskDetailDialog(mACtivity);
            cpaTaskDetailDialog.show(item, "1".equals(isSignUp));
        }
    }

    //当前应用的下载处理
    public void dealAppInfo(Uri oriParam) {
        AdInfo.AdItem item = new AdInfo.AdItem();
        String isSignUp = getValueByKey(oriParam, "isSignType");
        item.setActivities(("1".equals(isSignUp) ? getValueByKey(oriParam, "sign_activities")
                : getValueByKey(oriParam, "activities")));
        item.setName(getValueByKey(oriParam, "name"));
        item.setIsUpdateInstall(getIntValueByKey(oriParam, "is_update_install"));
        item.setDuration(getIntValueByKey(oriParam, "duration"));
        item.setSignDuration(getIntValueByKey(oriParam, "sign_duration"));
        item.setPrice(getValueByKey(oriParam, "price"));
        item.setUprice(getDoubleValueByKey(oriParam, "uprice"));
        item.setTime(getValueByKey(oriParam, "time"));
        item.setExdw(getValueByKey(oriParam, "exdw"));
        item.setDownloadType(getValueByKey(oriParam, "downloadType"));
        item.setUsignPriceTotal(getDoubleValueByKey(oriParam, "usign_price_total"));
        item.setSignPriceTotalExdw(getValueByKey(oriParam, "sign_price_total_exdw"));
        item.setUpriceAll(getDoubleValueByKey(oriParam, "uprice_all"));
        item.setDownloaded(getIntValueByKey(oriParam, "downloaded"));
        item.setExchange(getDoubleValueByKey(oriParam, "exchange"));
        item.setPriceAllExdw(getValueByKey(oriParam, "price_all_exdw"));
        item.setFrom(getValueByKey(oriParam, "from"));
        item.setId(getValueByKey(oriParam, "id"));
        item.setDescription(getValueByKey(oriParam, "description"));
        item.setLogo(getValueByKey(oriParam, "logo"));
        item.setDownloadLink(getValueByKey(oriParam, "download_link"));
        item.setSize(getValueByKey(oriParam, "size"));
        item.setPackageName(getValueByKey(oriParam, "package_name"));
        item.setType(getValueByKey(oriParam, "type"));
        item.setPriceDeep(getValueByKey(oriParam, "price_deep"));
        // guide_img is copied only when guide_img_enable parses to exactly 1; an absent or 0 value
        // leaves the guide image unset.
        if (getIntValueByKey(oriParam, "guide_img_enable") == 1) {//check启用报名图片引导
            item.setGuideImg(getValueByKey(oriParam, "guide_img"));
        }
        item.setButtonName(getValueByKey(oriParam, "buttonName"));
        item.setIsAutoDownload(getIntValueByKey(oriParam, "isAutoDownload"));
        LogUtil.info(TAG, "data:" + item.toString());
        if ("http".equals(item.getDownloadType())) {
            AdManager.getInstance(mACtivity).openOrDownLoadApps(mACtivity, item, 0);
        } else {
            if (AppUtil.isAppInstalled(mACtivity, item.getPackageName())) {//check 安装应用
                AdManager.getInstance(mACtivity).openOrDownLoadApps(mACtivity, item, "1".equals(isSignUp) ? 1 : 0);
            } else {
                mDialog = new AppDownloadDialog(mACtivity);
                mDialog.show(item, "1".equals(isSignUp));
            }
        }

    }

    /**
     * Builds the same item as the two deal methods, minus the guide image, button and
     * auto-download fields, with no logging and no UI.
     */
    public AdInfo.AdItem getAppInfo(Uri oriParam) {
        AdInfo.AdItem item = new AdInfo.AdItem();
        String isSignUp = getValueByKey(oriParam, "isSignType");
        item.setActivities(("1".equals(isSignUp) ? getValueByKey(oriParam, "sign_activities")
                : getValueByKey(oriParam, "activities")));
        item.setName(getValueByKey(oriParam, "name"));
        item.setIsUpdateInstall(getIntValueByKey(oriParam, "is_update_install"));
        item.setDuration(getIntValueByKey(oriParam, "duration"));
        item.setSignDuration(getIntValueByKey(oriParam, "sign_duration"));
        item.setPrice(getValueByKey(oriParam, "price"));
        item.setUprice(getDoubleValueByKey(oriParam, "uprice"));
        item.setTime(getValueByKey(oriParam, "time"));
        item.setExdw(getValueByKey(oriParam, "exdw"));
        item.setDownloadType(getValueByKey(oriParam, "downloadType"));
        item.setUsignPriceTotal(getDoubleValueByKey(oriParam, "usign_price_total"));
        item.setSignPriceTotalExdw(getValueByKey(oriParam, "sign_price_total_exdw"));
        item.setUpriceAll(getDoubleValueByKey(oriParam, "uprice_all"));
        item.setDownloaded(getIntValueByKey(oriParam, "downloaded"));
        item.setExchange(getDoubleValueByKey(oriParam, "exchange"));
        item.setPriceAllExdw(getValueByKey(oriParam, "price_all_exdw"));
        item.setFrom(getValueByKey(oriParam, "from"));
        item.setId(getValueByKey(oriParam, "id"));
        item.setDescription(getValueByKey(oriParam, "description"));
        item.setLogo(getValueByKey(oriParam, "logo"));
        item.setDownloadLink(getValueByKey(oriParam, "download_link"));
        item.setSize(getValueByKey(oriParam, "size"));
        item.setPackageName(getValueByKey(oriParam, "package_name"));
        item.setType(getValueByKey(oriParam, "type"));
        item.setPriceDeep(getValueByKey(oriParam, "price_deep"));
        return item;
    }

    /**
     * An absent or empty parameter gives 0; anything else goes through Integer.valueOf. "30"
     * yields 30, while "1.5" or "abc" throws NumberFormatException to the caller. There is no
     * extra URLDecoder pass here.
     */
    public int getIntValueByKey(Uri oriParam, String key){
        String value = oriParam.getQueryParameter(key);
        if(TextUtils.isEmpty(value))
            return 0;
        return Integer.valueOf(value);
    }

    /**
     * Returns "" for a missing or empty parameter. getQueryParameter already percent-decodes, and
     * URLDecoder.decode decodes that result again, turning '+' into a space and resolving any %
     * escapes left. If the second decode throws, the once-decoded value is returned, so the result
     * is never null.
     */
    public String getValueByKey(Uri oriParam,String key){
        String oriStr = "";
        try{
            oriStr =  oriParam.getQueryParameter(key);
            if(TextUtils.isEmpty(oriStr)){
                return "";
            }
            String putStr = URLDecoder.decode(oriStr);
            return putStr;
        }catch(Exception e){
            e.printStackTrace();
        }
        return oriStr;
    }

    /**
     * Same rule as getIntValueByKey but with Double.valueOf: absent gives 0.0, "2.5" gives 2.5,
     * and non-numeric text throws NumberFormatException.
     */
    private double getDoubleValueByKey(Uri oriParam, String key){
        String value = oriParam.getQueryParameter(key);
        if(TextUtils.isEmpty(value))
            return 0;
        return Double.valueOf(value);
    }

    /**
     * Only mDialog is dismissed; a CpaTaskDetailDialog opened by dealDetailAppInfo stays open.
     */
    public void cancelDialog(){
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
}
