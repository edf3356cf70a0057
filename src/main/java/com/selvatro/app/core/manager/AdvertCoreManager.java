package com.selvatro.app.core.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.GetPushBean;
import com.selvatro.app.bean.GetVersionBean;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.core.service.srv_task.SdClearJob;
import com.selvatro.app.core.service.srv_task.WorkUtils;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.core.vendor.huawei.HuaweiMagazineWidget;
import com.selvatro.app.core.vendor.opop_r5.OppoR5MagazineWidget;
import com.selvatro.app.core.vendor.opop_r5.settings.RomVersionUtil;
import com.selvatro.app.core.vendor.oppo.OppoMagazineWidget;
import com.selvatro.app.core.vendor.test.TestMagazineWidget;
import com.selvatro.app.framework_util.NotificationUtil;
import com.selvatro.app.framework_util.common.AppInfoUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.ui.app_update.AppUpdateTool;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;
import com.selvatro.app.yw_ad_data.ISyncDataCallback;

import java.io.File;
import java.util.HashMap;

/**
 * 广告核心管理（YouweiService 持有）：选择厂商锁屏适配、同步广告数据并设置到锁屏、拉取推送、检查更新
 */
public class AdvertCoreManager {
    private static final String TAG = "AdvertCoreManager";
    //ColorOS 11 起使用画报 ContentProvider 方式（OppoR5）
    private static final int COLOR_OS_PICTORIAL = 11;

    public static BaseVendorWidget mVendorWidget;
    private Context mContext;

    /**
     * 初始化：读取本地广告数据、启动缓存清理，并按机型选择厂商锁屏适配；适配初始化结果通过 cb 回调
     * （厂商服务连接失败时退回常规手机的适配）
     */
    public void init(final Context context, final BaseVendorWidget.onVendorSdkInitCb cb) {
        mContext = context;
        AdvertDataProvider.getInstance().init();
        SdClearJob.getInstance().scheduleClearJob();
        WorkUtils.startWork(context.getApplicationContext());

        BaseVendorWidget.onAdvertClickListen clickListen = new BaseVendorWidget.onAdvertClickListen() {
            @Override
            public void onClick(String adId) {
                // 锁屏上点击：广告在全部锁屏数据中查找
                AdvertDataProvider.type = 0;
                AdvertClickFactory.startThisAct(mContext, adId, true, true);
            }
        };
        final BaseVendorWidget.onVendorSdkInitCb initCb = new BaseVendorWidget.onVendorSdkInitCb() {
            @Override
            public void onInit(boolean result, BaseVendorWidget vendorWidget) {
                MyLog.i(TAG, "init, vendor onInit result = " + result + "; widget = " + vendorWidget);
                mVendorWidget = result ? vendorWidget : new TestMagazineWidget(mContext, clickListen);
                cb.onInit(result, mVendorWidget);
            }
        };

        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("huawei")) {
            new HuaweiMagazineWidget(context, clickListen, initCb);
        } else if (brand.contains("oppo") && AppInfoUtils.isPkgInstalled(context, "com.yw.serviceapp")) {
            if (RomVersionUtil.romVersionCode() >= COLOR_OS_PICTORIAL) {
                new OppoR5MagazineWidget(context, clickListen, initCb);
            } else {
                new OppoMagazineWidget(context, clickListen, initCb);
            }
        } else {
            // 常规手机没有厂商 sdk 需要等待
            initCb.onInit(true, new TestMagazineWidget(context, clickListen));
        }
    }

    public void setAdvertToVendor() {
        if (mVendorWidget != null) {
            mVendorWidget.setAdvertToVendor();
        }
    }

    /**
     * 同步上滑广告数据和锁屏广告数据，并拉取推送消息
     */
    public void syncDataFromService() {
        AdvertDataProvider.getInstance().syncDataFromService(new ISyncDataCallback() {
            @Override
            public void allItemsDownloadComplete() {
                MyLog.i(TAG, "syncDataFromService, swipe-up data updated");
            }
        });
        getLockMagazineDatas();
        getPushMsg();
    }

    /**
     * 获取锁屏广告（图片下载完后设置到厂商锁屏）及全部锁屏轮播数据
     */
    public void getLockMagazineDatas() {
        AdvertDataProvider.getInstance().getLockMagazineData(new ISyncDataCallback() {
            @Override
            public void allItemsDownloadComplete() {
                setAdvertToVendor();
            }
        });
        AdvertDataProvider.getInstance().getLockMagazineDataAll(null);
    }

    /**
     * 拉取推送消息，有消息时发通知
     */
    private void getPushMsg() {
        YouweiHttpService httpService = new YouweiHttpService(mContext, null);
        httpService.postRequestAsSilent(HttpConfig.yw_getPushMsg, new HashMap<String, Object>(), new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                GetPushBean pushBean = new GetPushBean(result);
                MyLog.i(TAG, "getPushMsg, hasMsg = " + pushBean.hasMsg + "; limitTime = " + pushBean.limitTime);
                if (pushBean.isSucessed() && pushBean.hasMsg && pushBean.msg != null) {
                    final GetPushBean.stMsg msg = pushBean.msg;
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NotificationUtil.showOpenHistoryNotice(mContext, msg);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {
                MyLog.e(TAG, "getPushMsg, onErrorResponse");
            }

            @Override
            public void onReLoadBtnClick() {
                getPushMsg();
            }
        });
    }

    /**
     * 检查新版本：能由服务静默安装的机型下载后静默安装，否则下载后打开安装界面
     */
    public void checkUpdata() {
        final boolean isInstallSilent = mVendorWidget != null && mVendorWidget.isCanUpdataWithService();
        final AppUpdateTool appUpdateTool = new AppUpdateTool();
        appUpdateTool.checkAndDownloadAndInstall(mContext, isInstallSilent, new AppUpdateTool.OnAppUpdateToolListener() {
            @Override
            public void isHaveNewApkNetError() {
                MyLog.e(TAG, "checkUpdata, net error");
            }

            @Override
            public void onSilentInstallPackage(String filePath) {
                boolean ok = mVendorWidget.silentInstallPackage(filePath);
                MyLog.i(TAG, "checkUpdata, silentInstallPackage " + filePath + " result = " + ok);
            }

            @Override
            public void isHaveNewApk(boolean isHaveNewApk, GetVersionBean getVersionBean) {
                MyLog.i(TAG, "checkUpdata, isHaveNewApk = " + isHaveNewApk);
            }

            @Override
            public void onDownloadSuccess(File file) {
                if (!isInstallSilent) {
                    appUpdateTool.doInstallApk(mContext, file);
                }
            }

            @Override
            public void onDownloading(int progress) {
                MyLog.d(TAG, "checkUpdata, downloading " + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                MyLog.e(TAG, "checkUpdata, download failed " + e);
            }
        });
    }

    /**
     * 空闲时安装已下载的新版本安装包（比当前版本新才安装，旧包删除）
     */
    public static void checkAndInstallPackage() {
        Context context = YouweiApplication.getInstance();
        if (context == null || mVendorWidget == null || !mVendorWidget.isCanUpdataWithService()) {
            return;
        }
        File[] files = new File(AppDirConfig.appUpdateDir(context)).listFiles();
        if (files == null) {
            return;
        }
        int currentVersion = YouweiApplication.getInstance().getVersionName();
        for (File file : files) {
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (info != null && info.versionCode > currentVersion) {
                boolean ok = mVendorWidget.silentInstallPackage(file.getAbsolutePath());
                MyLog.i(TAG, "checkAndInstallPackage, " + file.getName() + " result = " + ok);
            } else {
                file.delete();
            }
        }
    }
}
