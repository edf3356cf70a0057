package com.selvatro.app.core.vendor.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.eldarex.tdcust.TdMagazineCallBack;
import com.eldarex.tdcust.TdMagazineManager;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 华为杂志锁屏：把广告图片和说明（ads.json）打成 zip，交给 TdMagazineManager 加载到锁屏
 * zip 放在缓存目录 HuaweiSource 下（由 SdClearJob 清理）
 */
public class HuaweiMagazineWidget extends BaseVendorWidget {
    private static final String TAG = "HuaweiMagazineWidget";
    private static final int MAX_TO_MAGAZINE = 20;
    //本次亮屏期间加载到锁屏的次数（灭屏时清零）
    public static int mShowCountOnScreen = 0;

    public HuaweiMagazineWidget(Context context, onAdvertClickListen listen, onVendorSdkInitCb cb) {
        super(context, listen);
        TdMagazineManager.getInstance().init(context.getApplicationContext());
        List<String> imeis = getImei();
        YouweiApplication.getInstance().setSnAndImei(getSerialNumber(),
                imeis.isEmpty() ? null : "[" + TextUtils.join(",", imeis) + "]");
        cb.onInit(true, this);
    }

    @Override
    public void setAdvertToVendor() {
        List<TheAdvertData> list = AdvertDataProvider.getInstance().readAll(false);
        if (list == null || list.isEmpty()) {
            return;
        }
        File dir = new File(mContext.getCacheDir(), "HuaweiSource");
        dir.mkdirs();
        File zip = new File(dir, "magazine_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            JSONArray ads = new JSONArray();
            for (int i = 0; i < list.size() && ads.length() < MAX_TO_MAGAZINE; i++) {
                TheAdvertData ad = list.get(i);
                File img = new File(ad.getImagePath(mContext));
                if (!img.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(img.getName()));
                try (FileInputStream in = new FileInputStream(img)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                out.closeEntry();
                JSONObject item = new JSONObject();
                item.put("youwei_ad_id", ad.adId + "");
                item.put("youwei_ad_text", ad.title);
                item.put("youwei_ad_imgPath", img.getName());
                ads.put(item);
            }
            out.putNextEntry(new ZipEntry("ads.json"));
            out.write(new JSONObject().put("youwei_ad_data", ads).toString().getBytes("UTF-8"));
            out.closeEntry();
        } catch (Exception e) {
            MyLog.e(TAG, "hw, setAdvertToVendor zip error " + e);
            return;
        }
        mShowCountOnScreen++;
        MyLog.i(TAG, "hw, loadMagazine " + zip.getPath() + "; mShowCountOnScreen = " + mShowCountOnScreen);
        TdMagazineManager.getInstance().loadMagazine(zip.getAbsolutePath(), new TdMagazineCallBack() {
            @Override
            public void onBegin() {
                MyLog.i(TAG, "hw, loadMagazine onBegin");
            }

            @Override
            public void onEnd(boolean result) {
                MyLog.i(TAG, "hw, loadMagazine onEnd result = " + result);
            }
        });
    }

    @Override
    protected String getSerialNumber() {
        return TdMagazineManager.getInstance().getSerialNumber();
    }

    @Override
    protected List<String> getImei() {
        List<String> imeis = TdMagazineManager.getInstance().listImei();
        return imeis == null ? new ArrayList<String>() : imeis;
    }

    @Override
    public boolean isCommonPhone() {
        return false;
    }

    @Override
    public boolean isCanUpdataWithService() {
        return true;
    }

    @Override
    public boolean silentInstallPackage(String filePath) {
        return TdMagazineManager.getInstance().silentInstallPackage(filePath);
    }

    @Override
    public void showScreenLockPIN() {
        TdMagazineManager.getInstance().showScreenLockPIN();
    }
}
