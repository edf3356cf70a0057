package com.selvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import android.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvatro.app.advertse.douquan.DouQuanClickBean;
import com.selvatro.app.advertse.douquan.DouQuanShopHelper;
import com.selvatro.app.advertse.douquan.DouQuanWebViewAct;
import com.selvatro.app.core.service.recv.ScreenReceiver;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.QRCodeUtils;
import com.selvatro.app.framework_util.data_tool.MD5Utils;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.framework_util.yw_webview.hybrid.JsBridge;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.GoodsDetailActivity;
import com.selvatro.app.test.TestActivity;
import com.selvatro.app.ui.AbortActivity;
import com.selvatro.app.ui.EmptyActivity;
import com.selvatro.app.ui.OldSettingActivity;
import com.selvatro.app.ui.ProtocolPrivacyActivity;
import com.selvatro.app.ui.dialog.CommonDialog;
import com.selvatro.app.ui.dialog.MultimediaDialog;
import com.selvatro.app.ui.img_click.WebDetailActivity;
import com.selvatro.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.ui.AdvertListShowActivity;
import com.selvatro.app.ui.ChannelActivity;
import com.selvatro.app.ui.image_show.YwImageShowActivity;
import com.selvatro.app.ui.img_click.QsjDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Wallpapers, web container, uploads, pay result, shop jumps, app jump, small screens and utilities. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestHost.backend();
    }

    @Before
    public void freshProcess() throws Exception {
        TestHost.freshFileProviders();
    }

    /** Categories → paged grid → wallpapers of a pid (ad shown) → pager with its ad page; "more" saves the picture. */
    @Test
    public void wallpaperBrowsingReachesPagerAndSavesPicture() throws Exception {
        Activity channel = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView cats = channel.findViewById(R.id.channelRecyclerView);
        await(() -> cats.getChildCount() == 3);
        assertEquals("风景", ((TextView) cats.getChildAt(0).findViewById(R.id.title)).getText().toString());
        cats.getChildAt(0).performClick();
        Intent list = next();
        assertEquals("1", list.getStringExtra("cid"));

        Activity grid = Robolectric.buildActivity(AdvertListShowActivity.class, list).setup().get();
        RecyclerView walls = grid.findViewById(R.id.advertRecyclerView);
        await(() -> walls.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idle();
        walls.getLayoutManager().findViewByPosition(2).performClick();
        Intent detail = next();
        assertEquals("103", detail.getStringExtra("pid"));

        QsjDetailActivity qsj = Robolectric.buildActivity(QsjDetailActivity.class, detail).setup().get();
        assertNotEquals(((ImageView) qsj.findViewById(R.id.left_buttonImg)).getDrawable().getClass(),      // back and more look apart
                ((ImageView) qsj.findViewById(R.id.more_button_img)).getDrawable().getClass());
        View cover = qsj.findViewById(R.id.coverImg);
        await(cover::hasOnClickListeners);
        assertEquals(View.GONE, qsj.findViewById(R.id.advLayout).getVisibility());
        assertEquals(1, ((ViewGroup) qsj.findViewById(R.id.banner_container)).getChildCount());
        cover.performClick();
        Intent show = next();
        assertEquals("1", show.getStringExtra("isShowQsj"));
        assertEquals(2, YwImageShowActivity.subPidWallpapers.size());

        Activity pager = Robolectric.buildActivity(YwImageShowActivity.class, show).setup().get();
        RecyclerView pages = pager.findViewById(R.id.my_list);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(1, pages.getAdapter().getItemViewType(2));
        pages.scrollBy(1, 0);
        pager.findViewById(R.id.more_button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.downBtn).performClick();
        String pic = YwImageShowActivity.subPidWallpapers.get(0).pic;
        File saved = new File(AppDirConfig.appSdcardDir(pager) + AppDirConfig.getFileNameFromUrl(pic));
        await(saved::exists);
        await(() -> broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE) != null);
        assertEquals("file://" + saved.getPath(), broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getDataString());
    }

    /** URL parameters set the bars; the user agent, the JS bridge and the camera through the FileProvider. */
    @Test
    public void webContainerFollowsUrlAndBridgeOpensScreens() throws Exception {
        String url = System.getProperty("selvatro.backend")
                + "h5/#/marketing?isNeedAppBar=1&webBarTitle=Tasks&statusBarColor=80FF0000&isNeedShowAd=1";
        WebDetailActivity web = Robolectric.buildActivity(WebDetailActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals("Tasks", ((TextView) web.findViewById(R.id.title_back_b)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.headLayout).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.adFeedLayout).getVisibility());
        YwWebView wv = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getUserAgentString().contains("/youwei/1.0.1 (Android "));
        JsBridge js = (JsBridge) shadowOf(wv).getJavascriptInterface("YW_MSH_ANDROID");
        js.goToGoodsDetail(7L);
        Intent goods = next();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(7L, goods.getLongExtra("goodsId", 0));

        ComponentName cam = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(web.getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(web.getPackageManager()).addIntentFilterForActivity(cam, capture);
        Uri[][] chosen = new Uri[1][];
        shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, v -> chosen[0] = v, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.selvatro.app.fileProvider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        web.onActivityResult(10011, Activity.RESULT_OK, null);
        assertEquals("file://" + camera.getStringExtra("PhotoPath"), chosen[0][0].toString());
    }

    /** A picture goes to the OSS bucket of the stand-in with the STS key it hands out; the web form gets its URL back. */
    @Test
    public void uploadsPutPictureIntoOssAndReportIt() throws Exception {
        Activity host = Robolectric.buildActivity(OldSettingActivity.class).setup().get();
        YouweiHttpService http = new YouweiHttpService(host, host.findViewById(android.R.id.content));
        File pic = new File(host.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] got = new String[2];
        HashMap<String, Object> picMap = new HashMap<>();
        picMap.put("the_picName", "avatar");
        http.postPicForWeb(HttpReqAnim.emHttpReqAnim.HRA_NONE, pic.getPath(), picMap, false, null, callback(r -> got[0] = r));
        HashMap<String, Object> data = new HashMap<>();
        data.put("pid", 101);
        http.postRequestWithPic(HttpReqAnim.emHttpReqAnim.HRA_NONE, "wallpaperinfo/getWallpapersByPid", pic.getPath(),
                new HashMap<>(), data, false, null, callback(r -> got[1] = r));
        await(() -> got[0] != null && got[1] != null);
        assertTrue(got[0], got[0].matches(".*/selvatro-pics/pics/\\w+/avatar\\.png"));
        assertEquals(40, BitmapFactory.decodeStream(new URL(got[0]).openStream()).getWidth());
        assertTrue(String.valueOf(data.get("picKey")).matches("pics/\\w+/face\\.png"));
        assertTrue(got[1].contains("\"pid\":101"));
    }

    /** A paid WeChat order posts extData + "wxPaySuccess"; a failure only toasts; both close the screen. */
    @Test
    public void wechatPayResultPostsSuccessEventOrToasts() throws Exception {
        Tags sub = new Tags();
        List<String> tags = sub.tags;
        EventBus.getDefault().register(sub);
        try {
            assertTrue(payResult(0, "PayListActivity").isFinishing());
            assertEquals(Arrays.asList("PayListActivitywxPaySuccess"), tags);
            assertTrue(payResult(-1, "PayListActivity").isFinishing());
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertEquals(1, tags.size());
        } finally {
            EventBus.getDefault().unregister(sub);
        }
    }

    public static class Tags {
        final List<String> tags = new ArrayList<>();
        @Subscribe public void on(EventMsg m) { tags.add(m.getTag()); }
    }

    private static Activity payResult(int code, String extData) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        resp.extData = extData;
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);   // the signed message, as WeChat sends it back
        Intent fromWx = next().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXPayEntryActivity.class, fromWx).setup().get();
    }

    /** A coupon asks ratesurl for its link: opened in the Taobao app when installed, else in the in-app web page. */
    @Test
    public void douquanCouponOpensTaobaoOrWebPage() throws Exception {
        Activity host = Robolectric.buildActivity(OldSettingActivity.class).setup().get();
        DouQuanClickBean coupon = new DouQuanClickBean();
        coupon.type = DouQuanClickBean.TYPE_OPEN_COUPON;
        coupon.shopOrSellId = 6001L;
        new DouQuanShopHelper(host).onDouQuanOnClick(coupon);
        Intent web = awaitStarted();
        assertEquals(DouQuanWebViewAct.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("h5/#/coupon?itemid=6001"));

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(host.getPackageManager()).installPackage(taobao);
        ComponentName tb = new ComponentName("com.taobao.taobao", "com.taobao.Browser");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(tb);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        view.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(tb, view);
        new DouQuanShopHelper(host).onDouQuanOnClick(coupon);
        Intent app = awaitStarted();
        assertEquals("com.taobao.taobao", app.getPackage());
        assertTrue(app.getDataString().endsWith("h5/#/coupon?itemid=6001"));
    }

    /** The app-jump command opens the named component with its extras; with the screen locked it waits for the unlock. */
    @Test
    public void emptyActivityJumpsToOtherAppOrWaitsForUnlock() throws Exception {
        String cmd = "{\"appName\":\"com.example.target\",\"className\":\"com.example.target.Main\",\"propertys\":{\"parm\":\"www.example.com\"}";
        Activity empty = Robolectric.buildActivity(EmptyActivity.class, new Intent().putExtra("intentCmd", cmd + "}")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent jump = next();
        assertEquals("com.example.target.Main", jump.getComponent().getClassName());
        assertEquals("www.example.com", jump.getStringExtra("parm"));
        assertTrue(empty.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        String locked = cmd + ",\"isNeedUnlockScreen\":\"true\"}";
        Robolectric.buildActivity(EmptyActivity.class, new Intent().putExtra("intentCmd", locked)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(locked, ScreenReceiver.jumpToOtherApp_intentCmd);
    }

    /** Settings opens the categories and the about page; the protocol page shows its raw text; the test page shows its layout. */
    @Test
    public void settingsAboutProtocolAndTestScreensShow() throws Exception {
        Activity settings = Robolectric.buildActivity(OldSettingActivity.class).setup().get();
        settings.findViewById(R.id.toChannel).performClick();
        assertEquals(ChannelActivity.class.getName(), next().getComponent().getClassName());
        settings.findViewById(R.id.toAbort).performClick();
        Intent about = next();
        assertEquals(H5Config.abort(), about.getStringExtra("url"));
        Activity aboutPage = Robolectric.buildActivity(AbortActivity.class, about).setup().get();
        assertEquals("关于我们", ((TextView) aboutPage.findViewById(R.id.title_back_b)).getText().toString());

        Activity protocol = Robolectric.buildActivity(ProtocolPrivacyActivity.class).setup().get();
        assertTrue(((TextView) protocol.findViewById(R.id.content)).getText().toString().startsWith("全民刷刷乐用户协议与隐私政策\n"));
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** A refused request shows the server's message in a CommonDialog and the error view of HttpReqAnim, whose reload retries. */
    @Test
    public void refusedRequestShowsMessageDialogAndReload() throws Exception {
        Activity host = Robolectric.buildActivity(OldSettingActivity.class).setup().get();
        YouweiHttpService http = new YouweiHttpService(host, host.findViewById(android.R.id.content));
        int[] reloads = new int[1];
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", -1);
        http.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, HttpConfig.yw_getWallpapersByPid, params, false, null, new HttpReqCallback() {
            @Override public void onResponse(String r) { }
            @Override public void onErrorResponse() { }
            @Override public void onReLoadBtnClick() { reloads[0]++; }
        });
        await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog msg = ShadowDialog.getLatestDialog();
        assertEquals("壁纸不存在", ((TextView) msg.findViewById(R.id.tv_message)).getText().toString());
        Dialog anim = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        View reload = anim.findViewById(R.id.load_reload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertEquals(1, reloads[0]);
        assertTrue(!anim.isShowing());
    }

    /** The multimedia dialog counts its button down through CountDownWidget and confirms by itself at the end. */
    @Test
    public void multimediaDialogCountsDownAndConfirms() throws Exception {
        Activity host = Robolectric.buildActivity(OldSettingActivity.class).setup().get();
        MultimediaDialog.stParameter p = new MultimediaDialog.stParameter();
        p.message = "看完视频领奖励";
        p.confirmText = "%s秒后关闭";
        p.custDownSec = 2;
        boolean[] confirmed = new boolean[1];
        MultimediaDialog dialog = new MultimediaDialog(host, p, () -> confirmed[0] = true);
        dialog.show();
        TextView button = dialog.findViewById(R.id.btn_over);
        assertEquals("2秒后关闭", button.getText().toString());
        await(() -> "1秒后关闭".equals(button.getText().toString()));
        await(() -> confirmed[0]);
        assertEquals("0秒后关闭", button.getText().toString());
    }

    /** The QR code of a share link decodes back to it; storage granted lets the bridge save a picture, refused forever asks
     *  to open settings. */
    @Test
    public void qrCodeAndStoragePermission() throws Exception {
        Bitmap qr = QRCodeUtils.createQRCodeBitmap("https://example.com/s?c=42", 300, 300, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE, null, 0.2F);
        int[] px = new int[300 * 300];
        qr.getPixels(px, 0, 300, 0, 0, 300, 300);
        assertEquals("https://example.com/s?c=42", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(300, 300, px)))).getText());

        AppCompatActivity host = Robolectric.buildActivity(OldSettingActivity.class).setup().get();
        String url = System.getProperty("selvatro.backend") + "img/20x20/3366cc.png";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new JsBridge(host, null).requestDownloadImage(url);
        File saved = new File(AppDirConfig.getAppSdcardDir() + MD5Utils.md5(url) + ".png");
        await(saved::exists);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new JsBridge(host, null).requestDownloadImage(url + "?again");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("文件读写权限被关闭,请开启权限后重试", shadowOf(settings).getMessage().toString());
    }

    static HttpReqCallback callback(java.util.function.Consumer<String> onResponse) {
        return new HttpReqCallback() {
            @Override public void onResponse(String r) { onResponse.accept(r); }
            @Override public void onErrorResponse() { }
            @Override public void onReLoadBtnClick() { }
        };
    }

    /** Waits for the next started activity (the network answers in the background). */
    static Intent awaitStarted() throws InterruptedException {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    static Intent next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", i);
        return i;
    }

    static Intent broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    /** Idles the main looper until the condition holds, at most 8 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
