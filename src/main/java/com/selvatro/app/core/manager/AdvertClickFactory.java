package com.selvatro.app.core.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.constants.EventBustag;
import com.selvatro.app.core.service.recv.DownLoadAppReceiver;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.app_jump.AppJumpUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.notification.CommonNotificationUtils;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.DownloadUtil;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.GoodsDetailActivity;
import com.selvatro.app.ui.NotificationActivity;
import com.selvatro.app.ui.app_update.AppUpdateTool;
import com.selvatro.app.ui.img_click.WebDetailActivity;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;

import java.io.File;

/**
 * 广告/通知/横幅点击的统一跳转：
 * 1 网页 -> WebDetailActivity，2 下载 -> 下载安装，3 打开其他应用，4 应用内导航，6 商品 -> 商品详情，
 * 其他：http 链接打开网页，否则按 AppJumpBean 命令打开其他应用
 */
public class AdvertClickFactory {
    private static final String TAG = "AdvertClickFactory";
    private static final int TYPE_JUMP_APP = 3;
    private static final int TYPE_NAVI = 4;

    /**
     * 点击广告：按 AdvertDataProvider.type 指定的列表找到广告再跳转
     *
     * @param isNeedUnlock 从锁屏点击时先请求解锁
     * @param isNewTask    非 activity 的 context 启动页面
     */
    public static void startThisAct(Context context, String adId, boolean isNeedUnlock, boolean isNewTask) {
        TheAdvertData data = AdvertDataProvider.getInstance().findByAdId(StringUtil.parseToInt(adId));
        MyLog.i(TAG, "startThisAct, adId = " + adId + "; type = " + AdvertDataProvider.type + "; found = " + (data != null));
        if (data == null) {
            return;
        }
        YwEventLog.w(context, emYwEventID.YW_AD_CLICK, adId);
        if (isNeedUnlock && AdvertCoreManager.mVendorWidget != null) {
            AdvertCoreManager.mVendorWidget.showScreenLockPIN();
        }
        if (data.type == TheAdvertData.TYPE_SHOPPINGE && data.hasSub && data.subInfo != null && data.subInfo.goodsId > 0) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goodsId", data.subInfo.goodsId);
            if (isNewTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        jump(context, data.type, data.detail_url, isNewTask);
    }

    /**
     * 通知点击（NotificationActivity）：按 type/url 跳转，isFinishAct 为 true 时关闭调用的 activity
     */
    public static void startThisAct(Context context, String id, int type, String url, boolean isFinishAct) {
        MyLog.i(TAG, "startThisAct, id = " + id + "; type = " + type + "; url = " + url);
        YwEventLog.w(context, emYwEventID.NOTIFICATION, id);
        jump(context, type, url);
        if (isFinishAct && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void jump(Context context, int type, String url) {
        jump(context, type, url, false);
    }

    private static void jump(Context context, int type, String url, boolean isNewTask) {
        boolean newTask = isNewTask || !(context instanceof Activity);
        switch (type) {
            case TheAdvertData.TYPE_WEB:
                WebDetailActivity.startThisAct(context, url, newTask);
                break;
            case TheAdvertData.TYPE_DOWNLOAD:
                downloadAndInstall(context, url);
                break;
            case TYPE_JUMP_APP:
                jumpToOtherApp(context, url);
                break;
            case TYPE_NAVI:
                EventMsg eventMsg = new EventMsg();
                eventMsg.setTag(EventBustag.JUMP_NAVI);
                EventBusUtil.post(eventMsg);
                break;
            default:
                if (url != null && url.startsWith("http")) {
                    WebDetailActivity.startThisAct(context, url, newTask);
                } else if (StringUtil.isNotEmpty(url)) {
                    jumpToOtherApp(context, url);
                }
                break;
        }
    }

    /**
     * 下载安装包：通知栏显示进度（点击取消下载），完成后安装，失败时点击通知重试
     */
    public static void downloadAndInstall(final Context context, final String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final CommonNotificationUtils notification = new CommonNotificationUtils();
        notification.initDownNotification(appContext);
        Intent cancelIntent = new Intent(appContext, DownLoadAppReceiver.class);
        cancelIntent.putExtra("app_info", url);
        final PendingIntent cancelPi = PendingIntent.getBroadcast(appContext, url.hashCode(), cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent retryIntent = new Intent(appContext, NotificationActivity.class);
        retryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        retryIntent.putExtra("type", TheAdvertData.TYPE_DOWNLOAD + "");
        retryIntent.putExtra("url", url);
        final PendingIntent retryPi = PendingIntent.getActivity(appContext, url.hashCode(), retryIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ToastUtil.show("开始下载");
        notification.updateDownNotification(appContext, 0, cancelPi);
        DownloadUtil.get().download(url, AppDirConfig.appUpdateDir(appContext), AppDirConfig.getFileNameFromUrl(url), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                notification.cancel();
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AppUpdateTool().doInstallApk(appContext, file);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                notification.updateDownNotification(appContext, progress, cancelPi);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                MyLog.e(TAG, "downloadAndInstall, failed " + e);
                notification.errorDownNotification(appContext, retryPi);
            }
        });
    }

    public static void jumpToOtherApp(Context context, String cmd) {
        AppJumpUtils.jumpToOtherApp(context, cmd);
    }
}
