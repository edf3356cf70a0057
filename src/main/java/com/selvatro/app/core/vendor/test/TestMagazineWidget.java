/*
 * Test vendor widget that fills the BaseVendorWidget hooks with fixed device answers: an empty
 * IMEI list, a constant serial, a common-phone flag of true and no update through the service. Its
 * ad rotation reads all stored ads and finds the one whose id was saved under lastScreenAdImgId.
 * It then steps three places forward with wrap-around and saves the third id, so each call
 * continues where the last one stopped. The JSON helpers parse a youwei_ad_data array and only log
 * each entry's id, text and image path.
 */
package com.selvatro.app.core.vendor.test;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TestMagazineWidget extends BaseVendorWidget {

    private final String TAG = TestMagazineWidget.class.getSimpleName();

    public TestMagazineWidget(Context context, onAdvertClickListen onAdvertClickListen) {
        super(context, onAdvertClickListen);
        // Hands null for both the serial number and the IMEI to the application, before any other
        // call on this widget.
        YouweiApplication.getInstance().setSnAndImei(null, null);
    }

    /**
     * 取上次展示广告之后的三条广告（循环），并记录第三条的id
     */
    @Override
    public void setAdvertToVendor() {
        try {
            List<TheAdvertData> ad_list = AdvertDataProvider.getInstance().readAll(false);
            // If no ad matches the stored id, last_index stays -1 and the first step below lands
            // on index 0.
            long last_id = StringUtil.parseToLong(SharePreferenceUtils.getString(mContext, "lastScreenAdImgId", ""));
            int last_index = -1;
            for (int i = 0; i < ad_list.size(); i++) {
                if (ad_list.get(i).adId == last_id) {
                    last_index = i;
                    break;
                }
            }
            // Each step wraps to 0 past the end. With 4 ads and the saved id at index 2, the picks
            // are indexes 3, 0 and 1, and the id at index 1 is saved. With one ad, all three picks
            // are the same ad. An empty list makes get(0) throw, the catch below swallows it, and
            // nothing is saved.
            last_index = last_index + 1 >= ad_list.size() ? 0 : last_index + 1;
            TheAdvertData thead = ad_list.get(last_index);
            last_index = last_index + 1 >= ad_list.size() ? 0 : last_index + 1;
            TheAdvertData theba = ad_list.get(last_index);
            last_index = last_index + 1 >= ad_list.size() ? 0 : last_index + 1;
            TheAdvertData thesc = ad_list.get(last_index);
            // Saving the third pick's id makes the next call start right after it.
            SharePreferenceUtils.setString(mContext, "lastScreenAdImgId", thesc.adId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<String> getImei() {
        List<String> imeis = new ArrayList<String>();
        return imeis;
    }

    @Override
    protected String getSerialNumber() {
        // Constant serial number returned in place of a device value.
        return "sn";
    }

    @Override
    public boolean isCommonPhone() {
        //是否为常规手机，
        return true;
    }

    /**
     * 自动更新升级
     */
    @Override
    public boolean isCanUpdataWithService() {
        return false;
    }

    @Override
    public boolean silentInstallPackage(String filePath) {
        // Hands the file to AppUtils.installApp instead of installing silently, and reports false
        // whatever happens.
        File file = new File(filePath);
        AppUtils.installApp(file);
        return false;
    }

    @Override
    public void showScreenLockPIN() {
    }

    public void YwAdParser(String json) {
        Log.e(TAG, "test, YwAdParser() -b");
        try {
            JSONTokener jsonTokener = new JSONTokener(json);
            // nextValue is cast to JSONObject, so a top-level array or plain value throws
            // ClassCastException. The outer catch takes it, and only the begin and end lines are
            // logged.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            JSONArray jay = getValueOfJsonArray(jsonObject, "youwei_ad_data");
            if (null != jay) {
                for (int j = 0; j < jay.length(); j++) {
                    // Per-entry try: an entry that is not an object is skipped and the loop goes
                    // on.
                    try {
                        JSONObject temp_json = (JSONObject) jay.get(j);
                        Log.e(TAG, "test, YwAdParser() ; " +
                                getValueOfStr(temp_json, "youwei_ad_id") + "; " +
                                getValueOfStr(temp_json, "youwei_ad_text") + "; " +
                                getValueOfStr(temp_json, "youwei_ad_imgPath"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "test, YwAdParser() -end");
    }

    /**
     * Returns the value for key as a string, or an empty string when the key is absent or reading
     * it throws; exceptions are swallowed.
     */
    public String getValueOfStr(JSONObject jsonObject, String key) {
        String ret_val_s = "";
        try {
            if (jsonObject.has(key)) {
                ret_val_s = jsonObject.getString(key);
            }
        } catch (Exception e) {
        }
        return ret_val_s;
    }

    /**
     * Returns the array for key, or null when the key is absent or its value is not a JSON array,
     * so callers must null-check as YwAdParser does.
     */
    public JSONArray getValueOfJsonArray(JSONObject jsonObject, String key) {
        JSONArray jray = null;
        try {
            if (jsonObject.has(key)) {
                jray = jsonObject.getJSONArray(key);
            }
        } catch (Exception e) {
        }
        return jray;
    }

}
