/*
 * Stores the serial number and IMEI in shared preferences under the keys sn and imei, and reads
 * the IMEI back while hiding the built-in default.
 */
package com.selvatro.app.data_center;

import android.content.Context;

import com.selvatro.app.bean.DebugSnImeiBean;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.FileUtils;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;

public class ImeiSnData {
    /**
     * IMEI string written when the caller gives none and no debug file exists; readRealImei
     * reports it as empty.
     */
    private static String tmp_imei = "[860492059776748,860492059803690]";

    public static String setSnAndImei(Context mContext, String sn, String imei) {
        String needParseImei = imei;
        // An empty IMEI or the literal "test" switches to debug values: first from the debug file
        // parsed by DebugSnImeiBean, else the fixed serial and tmp_imei. The sn argument is
        // ignored on this path.
        if (StringUtil.isEmpty(needParseImei) || "test".equals(needParseImei)) {
            String imeistr = FileUtils.read(AppDirConfig.getDebugSnImeiFilePath());
            if (StringUtil.isNotEmpty(imeistr)) {
                DebugSnImeiBean debugSnImeiBean = new DebugSnImeiBean(imeistr);
                SharePreferenceUtils.setString(mContext, "sn", debugSnImeiBean.sn);
                SharePreferenceUtils.setString(mContext, "imei", debugSnImeiBean.imei);
                return debugSnImeiBean.imei;
            } else {
                SharePreferenceUtils.setString(mContext, "sn", "Y0000012345678");
                SharePreferenceUtils.setString(mContext, "imei", tmp_imei);
                return tmp_imei;
            }
        }
        SharePreferenceUtils.setString(mContext, "sn", sn);
        SharePreferenceUtils.setString(mContext, "imei", needParseImei);
        return needParseImei;
    }

    public static String readRealImei(Context mContext) {
        String imei = SharePreferenceUtils.getString(mContext, "imei", "");
        // Returns an empty string when the stored value equals tmp_imei, so callers only ever see
        // an IMEI that came from a caller or the debug file.
        if (tmp_imei.equals(imei))
            return "";
        return imei;
    }

}
