/*
 * Exposes methods that page script in a YwWebView can call through the JavascriptInterface
 * annotation. A few return account, common and token data as strings. Most open app screens from
 * the held Activity. The rest end that Activity, capture the web view, download an image, or post
 * reward events on EventBus. Every call works through the Activity and YwWebView given to the
 * constructor, so the bridge depends on both for its whole life. Navigation goes through each
 * target screen's startThisAct helper, and the reward calls only post YwWebRewardEvent objects for
 * subscribers to handle.
 */
package com.selvatro.app.framework_util.yw_webview.hybrid;

import android.Manifest;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.galrenex.leto.game.base.utils.MD5;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.permission.AutoPermissionUtils;
import com.selvatro.app.framework_util.data_tool.ImageDownloadUtil;
import com.selvatro.app.framework_util.yw_webview.YwWebRewardEvent;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.framework_util.yw_webview.web_screenshot.WebScreenshotUtilsFast;
import com.selvatro.app.http.retrofit.GsonConvert;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.PlatformDeviceManageActivity;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.PutInAdvertiseActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.CertificationActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.InformationActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.GoodsDetailActivity;
import com.selvatro.app.shoppingmall.ui.login.AttachDeviceActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.nav_tab.emNavTabIndex;
import com.selvatro.app.shoppingmall.ui.share.SharePageActivity;
import com.selvatro.app.thread_sdk.leto.LetoHolder;

import org.greenrobot.eventbus.EventBus;

/*
* 供前端页面调用的 js 桥
* */
public class JsBridge {
    /**
     * Host Activity used as the context for every screen launch, the permission request, the image
     * download and finish().
     */
    private Activity activity;
    /**
     * Web view handed to the screenshot helper; no other method here uses it.
     */
    private YwWebView mYwWebView;

    public JsBridge(Activity activity, YwWebView ywWebView) {
        this.activity = activity;
        this.mYwWebView = ywWebView;

    }

    /**
     * Returns the user info serialized by GsonConvert, or an empty string when UserInfoData holds
     * none, so script can check for no account with an empty test.
     */
    @JavascriptInterface
    public String getAccountInfo() {
        String acc = "";
        if (UserInfoData.getUserInfo() != null)
            acc = GsonConvert.toJson (UserInfoData.getUserInfo ());

        return acc;
    }

    /**
     * Serializes the application's YouweiCommon field with GsonConvert; unlike getAccountInfo
     * there is no null check, so the empty initial value is always replaced by the serializer's
     * result.
     */
    @JavascriptInterface
    public String getCommon() {
        String acc = "";
        acc = GsonConvert.toJson (YouweiApplication.getInstance().YouweiCommon);

        return acc;
    }

    /*
     * 获取登录token
     * */
    @JavascriptInterface
    public String getToken() {
        return TokenData.getToken ();
    }

    //跳转广告屋页
    @JavascriptInterface
    public void goToAdvertHouse() {
        // This entry passes mode 1 with the flag set, while the two delivery entries below both
        // pass mode 2 and differ only in the boolean flag.
        PutInAdvertiseActivity.startThisAct (activity, 1, true);
    }

    //跳转自动投放屋页
    @JavascriptInterface
    public void goToAutoDelivery() {
        PutInAdvertiseActivity.startThisAct (activity, 2, true);
    }

    //跳转精准投放页
    @JavascriptInterface
    public void goToExactDelivery() {
        PutInAdvertiseActivity.startThisAct (activity, 2, false);
    }

    // 跳转到 BWBZ 标签页
    @JavascriptInterface
    public void gotoBwbzPage() {
        AppMainActivity.startThisAct (activity, emNavTabIndex.PAGE_TAB_BWBZ, true);
    }
    // 跳转分享页
    @JavascriptInterface
    public void gotoSharePage(String url, String identifier) {
        SharePageActivity.startThisAct (activity, url,identifier);
    }
    // 跳转资料页
    @JavascriptInterface
    public void gotoInformationPage() {
        InformationActivity.startThisAct (activity);
    }

    @JavascriptInterface
    public void gotoCertificationPage() {
        CertificationActivity.startThisAct (activity);
    }


    /*
    * 跳转到设备管理
    * */
    @JavascriptInterface
    public void goToDeviceManage() {
        // Returns without navigating whenever LoginChecker.isNeedShowLoginAlter gives true for
        // this activity, so the device screen opens only after that check passes.
        if (LoginChecker.isNeedShowLoginAlter (activity)) return;

        PlatformDeviceManageActivity.startThisAct (activity);
    }

    /*
     * 跳转到商品详情页
     * */
    @JavascriptInterface
    public void goToGoodsDetail(long goods_id) {
        GoodsDetailActivity.startThisAct (activity,goods_id);
    }
    // 跳转到观看视频页
    @JavascriptInterface
    public void goToWatchVideoPage() {
        // The video and group-buy entries both reopen AppMainActivity on a tab from emNavTabIndex,
        // as gotoBwbzPage does, instead of starting a screen of their own.
        AppMainActivity.startThisAct(activity, emNavTabIndex.PAGE_TAB_HOME, true);
    }
    //去拼团
    @JavascriptInterface
    public void goToPinTuanPage() {
        AppMainActivity.startThisAct(activity, emNavTabIndex.PAGE_TAB_QMPT, true);
    }
    /*
    * 结束当前Act
    * */
    @JavascriptInterface
    public void finish() {
        // Ends the host Activity that holds the calling page.
        activity.finish();
    }


    /**
     * Asks for read and write storage permission, and only in the granted callback derives a local
     * file name and starts the download.
     */
    @JavascriptInterface
    public void requestDownloadImage(final String download_url) {
        //申请文件读写权限
        new AutoPermissionUtils(activity).requestGroupPermission (new AutoPermissionUtils.PermissionCallback () {
            @Override
            public void onSucessed() {
                MyLog.e("js", "requestDownloadImage, download_url" + download_url);

                String extendFileName = ".jpg";
                // Drops any query or fragment before looking for the file name: splitting on the
                // first '?' or '#' with limit 2 keeps only the part before it.
                String urlPath = download_url.split( "[?#]", 2 )[0];
                // Takes the text after the last '/'; with no slash, lastIndexOf gives -1 and the
                // whole path is kept.
                String urlFileName = urlPath.substring( urlPath.lastIndexOf( '/' ) + 1 );
                int lastDotIndex = urlFileName.lastIndexOf( "." );

                // Example: "img/b.png?x=1" gives path "img/b.png", name "b.png" and extension
                // ".png"; "img/photo" has no dot, so ".jpg" stays.
                if(lastDotIndex >= 0) extendFileName = urlFileName.substring( lastDotIndex );

                /*
                * 保存到应用目录
                * */
                final String outFilePath = AppDirConfig.getAppSdcardDir() + MD5.md5 (download_url) + extendFileName;

                // The file is named by the MD5 of the full URL, query included, so the same URL
                // always maps to the same path, and two URLs that differ only in their query get
                // different files.
                new ImageDownloadUtil(activity, 0, outFilePath, download_url, null, new ImageDownloadUtil.IDownloadCb() {
                    @Override
                    public void sucess(String outPath, String msg) {

                    }

                    @Override
                    public void faild(String outPath, String failmsg) {

                    }
                });

            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onEverReject() {

            }

        }, "文件读写权限被关闭,请开启权限后重试", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    //截图
    @JavascriptInterface
    public void screenshot() {
        // Hands the held web view to the fast screenshot helper, which is set to capture the whole
        // page rather than only the visible screen.
        WebScreenshotUtilsFast.fastUse (activity, mYwWebView);
    }


    //跳转游戏中心
    @JavascriptInterface
    public void goToGameCenter() {
        //开启小游戏
        LetoHolder.startGameCenter(activity);
    }

    //跳转登录页
    @JavascriptInterface
    public void goToLoginPage() {
        LoginActivity.startThisAct (activity);
    }
    //跳转绑定设备页
    @JavascriptInterface
    public void goToAttachDevicePage() {
        AttachDeviceActivity.startThisAct (activity);
    }
    //发送奖励事件
    @JavascriptInterface
    public void showRewardScoreView(String uuid) {
        // This method and the next two post the same event shape, the string argument plus false,
        // so subscribers can tell the three script entries apart only by that string.
        EventBus.getDefault().post(new YwWebRewardEvent(uuid,false));
    }

    @JavascriptInterface
    public void redEnvelopeJs(String args) {
        EventBus.getDefault().post(new YwWebRewardEvent(args,false));
    }

    @JavascriptInterface
    public void plantJs(String args) {
        EventBus.getDefault().post(new YwWebRewardEvent(args,false));
    }

}
