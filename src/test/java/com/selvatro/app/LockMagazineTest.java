package com.selvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.huawei.keyguard.tdcust.IMagazineInterface;
import com.selvatro.app.adProvider.IBaseAd;
import com.selvatro.app.adProvider.IBaseAdProvider;
import com.selvatro.app.adProvider.VideoAdManagerProvider;
import com.selvatro.app.advertse.douquan.DouQuanClickBean;
import com.selvatro.app.advertse.douquan.DouQuanWebViewAct;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.cache.AuthUtils;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.core.manager.AutoRunSwitch;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.core.service.srv_task.SdClearJob;
import com.selvatro.app.core.service.srv_task.SdClearWork;
import com.selvatro.app.core.vendor.BaseVendorWidget;
import com.selvatro.app.core.vendor.huawei.HuaweiMagazineWidget;
import com.selvatro.app.core.vendor.opop_r5.OppoR5AdContentProvider;
import com.selvatro.app.core.vendor.opop_r5.settings.SettingsFragment;
import com.selvatro.app.core.vendor.oppo.OppoMagazineWidget;
import com.selvatro.app.core.vendor.test.TestMagazineWidget;
import com.selvatro.app.data_center.ImeiSnData;
import com.selvatro.app.framework_util.data_tool.FileUtils;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.http.DownloadUtil;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.GoodsDetailActivity;
import com.selvatro.app.ui.EmptyActivity;
import com.selvatro.app.ui.NotificationActivity;
import com.selvatro.app.ui.OpenOnLockScreenActivity;
import com.selvatro.app.ui.SettingActivity;
import com.selvatro.app.ui.YouweiShowActivity;
import com.selvatro.app.ui.img_click.WebDetailActivity;
import com.selvatro.app.ui.slide.VendorClickActivity;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;
import com.yw.serviceapp.IYouweiSystemInterface;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

/** The lock-screen advert magazine jobs, through the app's own joins against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LockMagazineTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestHost.backend();
    }

    /** Each test runs as a fresh process: drop the singletons that keep an earlier test's context or paths. */
    @Before
    public void freshProcess() throws Exception {
        Object[][] statics = {{FileProvider.class, "sCache"}, {YwEventLog.class, "mYwEventLog"}, {AdvertDataProvider.class, "mAdvertDataProvider"}};
        for (Object[] f : statics) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            if (field.get(null) instanceof Map) ((Map<?, ?>) field.get(null)).clear();
            else field.set(null, null);
        }
    }

    static boolean waitFor(Callable<Boolean> cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.call()) return true;
            Thread.sleep(20);
        }
        return cond.call();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the service registers the device (auth/auth), syncs swipe-up and lock-screen data; unlock pages on, resyncs and runs a pending app jump; network back resyncs. */
    @Test
    public void serviceRegistersDeviceAndSyncsAdvertData() throws Exception {
        Robolectric.buildService(YouweiService.class).create();
        File swipe = new File(AppDirConfig.adverLocktFilePath(app()));
        File lock = new File(AppDirConfig.advertFilePath(app()));
        assertTrue(waitFor(() -> swipe.exists() && lock.exists(), 10_000));
        assertTrue(AuthUtils.getInstance().getAuthToken(app()).length() > 0);
        assertTrue(FileUtils.read(swipe.getPath()).contains("adinfos"));

        // an app jump that needs the screen unlocked waits for the unlock, then runs through EmptyActivity
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        AdvertClickFactory.jumpToOtherApp(app(), "{\"appName\":\"com.example.partner\",\"className\":\"com.example.partner.Main\",\"isNeedUnlockScreen\":\"true\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);

        int page = Constant.hasNext == 1 ? Constant.pageNo + 1 : 1;
        swipe.delete();
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(waitFor(swipe::exists, 10_000));
        assertEquals(page, Constant.pageNo);
        Intent empty = shadowOf(app()).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), empty.getComponent().getClassName());
        Robolectric.buildActivity(EmptyActivity.class, empty).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("com.example.partner.Main", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // offline an unlock syncs nothing; the network coming back resyncs
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        swipe.delete();
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertFalse(waitFor(swipe::exists, 1_000));
        shadowOf(cm).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(swipe::exists, 10_000));
    }

    /** lock-screen data: built-in ads when nothing is cached; ads/image4 images saved and JSON cached; image4all serves findByAdId. */
    @Test
    public void lockDataDownloadsImagesAndCachesJson() throws Exception {
        AdvertDataProvider data = AdvertDataProvider.getInstance();
        new File(AppDirConfig.advertFilePath(app())).delete();
        data.init();
        assertEquals(5, data.readAll(false).size());
        assertEquals(1, data.readFrist().adId);

        boolean[] done = {false};
        Constant.pageNo = 1;
        data.getLockMagazineData(() -> done[0] = true);
        data.getLockMagazineDataAll(null);
        assertTrue(waitFor(() -> done[0] && new File(AppDirConfig.advertAllFilePath(app())).exists(), 10_000));
        List<TheAdvertData> ads = data.readAll(false);
        assertEquals(5, ads.size());
        assertEquals(910001, data.readFrist().adId);
        for (TheAdvertData ad : ads) {
            assertTrue(ad.getImagePath(app()), new File(ad.getImagePath(app())).length() > 0);
        }
        assertTrue(FileUtils.read(AppDirConfig.advertFilePath(app())).contains("910005"));
        AdvertDataProvider.type = 0;
        assertNotNull(data.findByAdId(910006));
    }

    /** on an OPPO phone with the yw system service, ads go to systemui by broadcast, never-shown ones first; a lock-screen click unlocks and opens the ad. */
    @Test
    public void oppoWidgetSendsAdsToSystemUiAndOpensClickedAd() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        PackageInfo vendorApp = new PackageInfo();
        vendorApp.packageName = "com.yw.serviceapp";
        shadowOf(app().getPackageManager()).installPackage(vendorApp);
        boolean[] unlocked = {false};
        IYouweiSystemInterface.Stub vendor = new IYouweiSystemInterface.Stub() {
            public String getSn() { return "SN-OPPO-1"; }
            public String getImei() { return "861234567890123"; }
            public boolean silentInstallPackage(String path) { return false; }
            public void wakeUpAndUnlock() { unlocked[0] = true; }
        };
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.intent.action.YouweiSystemService").setPackage("com.yw.serviceapp"),
                new ComponentName("com.yw.serviceapp", "com.yw.serviceapp.YouweiSystemService"), vendor);
        BaseVendorWidget[] widget = {null};
        new AdvertCoreManager().init(app(), (ok, w) -> widget[0] = ok ? w : null);
        assertTrue(waitFor(() -> widget[0] != null, 5_000));
        assertTrue(widget[0] instanceof OppoMagazineWidget);
        assertEquals("861234567890123", ImeiSnData.readRealImei(app()));

        JSONArray sent = sendToSystemUi(widget[0]);
        JSONObject first = sent.getJSONObject(0);
        assertTrue(first.getString("youwei_ad_imgPath").startsWith(AppDirConfig.advertImageDir(app())));
        // an ad systemui reports as shown goes behind the ones never shown
        app().sendBroadcast(new Intent("com.youwei.screen.show").putExtra("youwei_ad_id", first.getString("youwei_ad_id")));
        JSONArray next = sendToSystemUi(widget[0]);
        assertEquals(first.getString("youwei_ad_id"), next.getJSONObject(next.length() - 1).getString("youwei_ad_id"));

        new File(AppDirConfig.advertAllFilePath(app())).delete();
        app().sendBroadcast(new Intent("com.youwei.screen.click").putExtra("youwei_ad_id", first.getString("youwei_ad_id")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlocked[0]);
        assertEquals(WebDetailActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    static JSONArray sendToSystemUi(BaseVendorWidget widget) throws Exception {
        widget.setAdvertToVendor();
        shadowOf(Looper.getMainLooper()).idle();
        Intent set = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("com.youwei.screen.set".equals(i.getAction())) set = i;
        }
        assertEquals("com.android.systemui", set.getPackage());
        return new JSONObject(set.getStringExtra("youwei_ad_data")).getJSONArray("youwei_ad_data");
    }

    /** ColorOS 11+: systemui reads ad rows (granted file uri, deep link) from the pictorial provider and logs shows; the settings page's switch reaches it; the deep link opens the ad. */
    @Test
    public void pictorialProviderServesAdsAndDeepLinkOpensAd() throws Exception {
        boolean[] done = {false};
        AdvertDataProvider.getInstance().getLockMagazineData(() -> done[0] = true);
        assertTrue(waitFor(() -> done[0], 10_000));
        ContentResolver cr = app().getContentResolver();
        Uri base = Uri.parse("content://" + OppoR5AdContentProvider.AUTHORITY + "/");
        Cursor rows = cr.query(Uri.withAppendedPath(base, "keyguard_image_list"), null, "isLightFetch=?", new String[]{"1"}, null);
        assertTrue(rows.moveToFirst());
        Uri file = Uri.parse(rows.getString(rows.getColumnIndex("fileUri")));
        assertTrue(cr.openInputStream(file).read() >= 0);
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse(rows.getString(rows.getColumnIndex("deepLink"))));
        assertEquals(VendorClickActivity.class.getName(), app().getPackageManager().resolveActivity(deepLink, 0).activityInfo.name);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingsFragment page = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        page.findPreference("key_show_pictorial").performClick();
        Cursor sw = cr.query(Uri.withAppendedPath(base, OppoR5AdContentProvider.SWITCH_OPEN), null, null, null, null);
        assertTrue(sw.moveToFirst());
        assertEquals(1, sw.getInt(0));

        Robolectric.buildActivity(VendorClickActivity.class, deepLink).setup();
        assertEquals(WebDetailActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Huawei: the ads go to the keyguard magazine service as a zip of the images plus ads.json, kept under HuaweiSource. */
    @Test
    public void huaweiWidgetLoadsMagazineZip() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        String[] loaded = {null};
        IMagazineInterface.Stub magazine = new IMagazineInterface.Stub() {
            public boolean loadMagazine(String path) { loaded[0] = path; return true; }
            public boolean deleteMagazineSource() { return true; }
        };
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.keyguard.magazineunlock.ACTION_TD_MAGAZINE").setPackage("com.huawei.magazine"),
                new ComponentName("com.huawei.magazine", "com.huawei.magazine.TdMagazineService"), magazine);
        BaseVendorWidget[] widget = {null};
        new AdvertCoreManager().init(app(), (ok, w) -> widget[0] = w);
        assertTrue(widget[0] instanceof HuaweiMagazineWidget);
        boolean[] done = {false};
        AdvertDataProvider.getInstance().getLockMagazineData(() -> done[0] = true);
        assertTrue(waitFor(() -> done[0], 10_000));

        widget[0].setAdvertToVendor();
        assertTrue(waitFor(() -> loaded[0] != null, 8_000));
        assertTrue(loaded[0].startsWith(new File(app().getCacheDir(), "HuaweiSource").getPath()));
        try (ZipFile zip = new ZipFile(loaded[0])) {
            JSONArray ads = new JSONObject(new String(zip.getInputStream(zip.getEntry("ads.json")).readAllBytes(), "UTF-8"))
                    .getJSONArray("youwei_ad_data");
            assertEquals(5, ads.length());
            assertNotNull(zip.getEntry(ads.getJSONObject(0).getString("youwei_ad_imgPath")));
        }
    }

    /** systemui's start broadcast opens the swipe-up screen over the synced ads; a click opens the ad, a DouQuan coupon its link; unlock closes it; offline it shows the error view. */
    @Test
    public void startBroadcastShowsSwipeUpAdsAndClickOpensAd() throws Exception {
        boolean[] synced = {false};
        Constant.pageNo = 1;
        AdvertDataProvider.getInstance().syncDataFromService(() -> synced[0] = true);
        assertTrue(waitFor(() -> synced[0], 10_000));
        TheAdvertData first = AdvertDataProvider.getInstance().readSwipeLeftData().get(0);

        app().sendBroadcast(new Intent("com.youwei.screen.start"));
        shadowOf(Looper.getMainLooper()).idle();
        List<Activity> reached = TestHost.follow(shadowOf(app()).getNextStartedActivity(), YouweiShowActivity.class, 5_000);
        assertTrue(reached.get(0) instanceof OpenOnLockScreenActivity);
        Activity show = reached.get(reached.size() - 1);
        assertTrue(show instanceof YouweiShowActivity);
        View page = null;
        ViewGroup pager = show.findViewById(R.id.advShowVp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.advTitle);
            if (title != null && first.title.equals(title.getText().toString())) page = pager.getChildAt(i);
        }
        page.findViewById(R.id.advTxtLayout).performClick();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(first.detail_url, web.getStringExtra("url"));
        ((ViewPager) pager).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Constant.index);
        // a DouQuan video's coupon button: the coupon link (haodanku ratesurl) opens in the web page without Taobao/Tmall
        DouQuanClickBean coupon = new DouQuanClickBean();
        coupon.type = DouQuanClickBean.TYPE_OPEN_COUPON;
        coupon.shopOrSellId = 600002;
        EventBus.getDefault().post(coupon);
        Intent[] shop = {null};   // (the screen's permission request is among the started intents)
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && DouQuanWebViewAct.class.getName().equals(i.getComponent().getClassName())) shop[0] = i;
            return shop[0] != null;
        }, 5_000));
        assertTrue(shop[0].getStringExtra("url").endsWith("itemid=600002"));

        VideoAdManagerProvider.cleanDatas();   // no video ready: each page, also past the list's end, shows an advert
        for (int i = 3; i < 12; i++) {
            ((ViewPager) pager).setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            assertTrue(p.findViewById(R.id.advImage_layout).getVisibility() == View.VISIBLE || p.findViewById(R.id.video_layout).getTag() != null);
        }

        AutoRunSwitch.stopAd(app());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(show.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(YouweiShowActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.advShowVp).getVisibility());
    }

    /** the video-ad pool fills from its providers (KS, DouQuan and the joined Pangle and GDT ones); each type is served with its view. */
    @Test
    public void videoPoolLoadsFromEachProvider() throws Exception {
        VideoAdManagerProvider.cleanDatas();
        VideoAdManagerProvider.init(app());
        Set<VideoAdManagerProvider.emAdType> types = new HashSet<>();
        assertTrue(waitFor(() -> {
            synchronized (IBaseAdProvider.class) {
                for (IBaseAd ad : new ArrayList<>(IBaseAdProvider.adDataList)) types.add(ad.getAdType());
            }
            return types.containsAll(Arrays.asList(VideoAdManagerProvider.emAdType.Ad_Ks, VideoAdManagerProvider.emAdType.Ad_DQ,
                    VideoAdManagerProvider.emAdType.Ad_Qsj, VideoAdManagerProvider.emAdType.Ad_Ylh));
        }, 8_000));
        for (int code : new int[]{TheAdvertData.TYPE_KS, TheAdvertData.TYPE_DQ, TheAdvertData.TYPE_QSJ, TheAdvertData.TYPE_YLH}) {
            assertTrue(VideoAdManagerProvider.isHasVideoView(code, 0));
            IBaseAd ad = VideoAdManagerProvider.getNextVideoAd(code, 0);
            assertEquals(VideoAdManagerProvider.getemAdType(code), ad.getAdType());
            assertNotNull(ad.getAdVideoView());
        }
    }

    /** Syncs swipe-up pages until one holds an ad of {@code type}; that page stays loaded for the click lookup. */
    static TheAdvertData swipeAd(int type) throws Exception {
        for (Constant.pageNo = 1; Constant.pageNo < 6; Constant.pageNo++) {
            boolean[] synced = {false};
            AdvertDataProvider.getInstance().syncDataFromService(() -> synced[0] = true);
            assertTrue(waitFor(() -> synced[0], 10_000));
            for (TheAdvertData ad : AdvertDataProvider.getInstance().readSwipeLeftData()) {
                if (ad.type == type) return ad;
            }
        }
        throw new AssertionError("no ad of type " + type);
    }

    /** clicks route by type: download → apk saved and installed through the FileProvider; goods → goods detail; app jump → the named app. */
    @Test
    public void adClickRoutesByType() throws Exception {
        AdvertDataProvider.type = 1;
        TheAdvertData download = swipeAd(TheAdvertData.TYPE_DOWNLOAD);
        AdvertClickFactory.startThisAct(app(), String.valueOf(download.adId), false, true);
        Intent[] install = {null};
        assertTrue(waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null, 10_000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("com.selvatro.app.MyFileProvider", install[0].getData().getAuthority());
        assertTrue(new File(AppDirConfig.appUpdateDir(app()), AppDirConfig.getFileNameFromUrl(download.detail_url)).length() > 0);

        TheAdvertData goods = swipeAd(TheAdvertData.TYPE_SHOPPINGE);
        AdvertClickFactory.startThisAct(app(), String.valueOf(goods.adId), false, true);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goods.subInfo.goodsId, detail.getLongExtra("goodsId", 0));

        AdvertClickFactory.jump(app(), 3, "{\"appName\":\"com.example.partner\",\"className\":\"com.example.partner.Main\",\"propertys\":{\"from\":\"yw\"}}");
        Intent other = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.partner.Main", other.getComponent().getClassName());
        assertEquals("yw", other.getStringExtra("from"));
    }

    /** a download the server refuses (404) or that can't connect is reported failed, and nothing is handed on as the app. */
    @Test
    public void failedDownloadIsReportedFailed() throws Exception {
        String base = (String) TestHost.backendCall("baseUrl");
        String dir = AppDirConfig.appUpdateDir(app());
        List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        for (String url : new String[]{base + "apk/no-such-app.bin", "http://localhost:1/app.apk"}) {
            int before = seen.size();
            DownloadUtil.get().download(url, dir, "failed-" + seen.size() + ".apk", new DownloadUtil.OnDownloadListener() {
                public void onDownloadSuccess(File file) { seen.add("success " + url); }
                public void onDownloading(int progress) { }
                public void onDownloadFailed(Exception e) { seen.add("failed " + url); }
            });
            assertTrue(waitFor(() -> seen.size() > before, 10_000));
        }
        assertEquals(List.of("failed " + base + "apk/no-such-app.bin", "failed http://localhost:1/app.apk"), seen);
    }

    /** a newer version on the server is downloaded into the update dir and handed to the installer through the FileProvider. */
    @Test
    public void updateCheckDownloadsNewVersionAndOpensInstaller() throws Exception {
        AdvertCoreManager core = new AdvertCoreManager();
        core.init(app(), (ok, w) -> { });
        TestHost.backendCall("publishVersion", 10400, "新版本", "修复问题");
        try {
            core.checkUpdata();
            Intent[] install = {null};
            assertTrue(waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null, 10_000));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("com.selvatro.app.MyFileProvider", install[0].getData().getAuthority());
            assertTrue(new File(AppDirConfig.appUpdateDir(app()), "selvatro-10400.apk").length() > 0);
        } finally {
            TestHost.backendCall("publishVersion", 10390, "当前版本", "已是最新版本");
        }
    }

    /** events go as signed lines into AtLog_ files that roll over at 50 kB; the uploader's next run (here after a restart)
     *  sends the full file to log/saveUserLogFile, where each signature is checked, and deletes it. */
    @Test
    public void eventLogWritesSignedLinesAndUploads() throws Exception {
        String mark = "click-" + System.nanoTime();
        File dir = new File(AppDirConfig.getEventLogDir(app()));
        assertTrue(waitFor(() -> {
            // the record threads of earlier tests' instances wait on the same interned lock: each event wakes one
            for (int i = 0; i < 20; i++) YwEventLog.w(app(), emYwEventID.YW_AD_CLICK, mark);
            return dir.listFiles().length >= 2;
        }, 10_000));
        File[] files = dir.listFiles();
        Arrays.sort(files);
        File full = files[0];
        assertTrue(full.getName().startsWith("AtLog_") && full.length() > 50_000);

        freshProcess();
        YwEventLog.getInstance(app());
        assertTrue(waitFor(() -> !full.exists(), 5_000));
        int accepted = 0;
        for (Object line : (List<?>) TestHost.backendCall("eventLog")) {
            if (((String) line).contains(mark)) {
                assertEquals(emYwEventID.YW_AD_CLICK.value(), new JSONObject((String) line).getInt("eventNo"));
                accepted++;
            }
        }
        assertTrue(accepted > 100);
    }

    static File cacheDir(File parent, String name, int minutesOld) throws Exception {
        File d = new File(parent, name);
        assertTrue(new File(d, "x").mkdirs());
        assertTrue(d.setLastModified(System.currentTimeMillis() - minutesOld * 60_000L));
        return d;
    }

    /** the unlock clean drops listed cache folders older than 20 min; the idle work (scheduled as "clearVideo") uses 45 min and drops HuaweiSource. */
    @Test
    public void cacheCleanupRemovesOldListedFolders() throws Exception {
        File cache = app().getCacheDir(), ext = app().getExternalCacheDir();
        File image = cacheDir(cache, "image", 30), keep = cacheDir(cache, "keep", 60), video = cacheDir(cache, "video-cache", 0);
        File huawei = cacheDir(cache, "HuaweiSource", 0), apk = cacheDir(ext, "apk", 50), ttvideo = cacheDir(ext, "ttvideo", 30);
        SdClearJob.getInstance().clearInBack();
        assertTrue(waitFor(() -> !image.exists() && !apk.exists() && !ttvideo.exists(), 5_000));
        assertTrue(keep.exists() && video.exists() && huawei.exists());

        new AdvertCoreManager().init(app(), (ok, w) -> { });
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app()).getWorkInfosForUniqueWork("clearVideo").get().get(0).getState());
        File apk2 = cacheDir(ext, "apk", 50), ttvideo2 = cacheDir(ext, "ttvideo", 30);
        new SdClearWork(app(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY, new ArrayList<>(), null, 0,
                Runnable::run, null, null, null, null)).doWork();
        assertTrue(!huawei.exists() && !apk2.exists() && ttvideo2.exists() && video.exists());
    }

    /** own push (pushmsg/getPushMsg) posts a notification whose tap opens the page and whose dismissal cancels it; a JPush cmd opens the web page. */
    @Test
    public void pushMessagesOpenTheirPages() throws Exception {
        String url = System.getProperty("selvatro.backend") + "h5/#/marketing?push=1";
        int id = (Integer) TestHost.backendCall("pushMessage", "拼团上新", url);
        AdvertCoreManager core = new AdvertCoreManager();
        core.init(app(), (ok, w) -> { });
        core.syncDataFromService();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(nm).getNotification(id) != null, 10_000));
        // the same sync hands the lock ads to the static vendor widget once their images are in: let that end here
        assertTrue(waitFor(() -> new File(AppDirConfig.advertFilePath(app())).exists(), 10_000));
        Notification n = shadowOf(nm).getNotification(id);
        assertEquals("拼团上新", n.extras.getString(Notification.EXTRA_TITLE));
        Robolectric.buildActivity(NotificationActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        n.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(id));

        app().sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app().getPackageName())
                .putExtra("event", "opened").putExtra("extras", "{\"cmd\":\"" + url + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(app()).getNextStartedActivity().getStringExtra("url"));
    }

    /** sn/imei come from the vendor, else the debug file, else the code's own defaults. */
    @Test
    public void snAndImeiFromDebugFileOrDefaults() throws Exception {
        new TestMagazineWidget(app(), null);
        assertEquals("Y0000012345678", SharePreferenceUtils.getString(app(), "sn", ""));
        assertEquals("", ImeiSnData.readRealImei(app()));

        File debug = new File(AppDirConfig.getDebugSnImeiFilePath());
        debug.getParentFile().mkdirs();
        FileUtils.write(debug.getPath(), "{\"code\":\"200\",\"datas\":{\"sn\":\"SN-DEBUG\",\"imei\":\"867000000000009\"}}");
        new TestMagazineWidget(app(), null);
        assertEquals("SN-DEBUG", SharePreferenceUtils.getString(app(), "sn", ""));
        assertEquals("867000000000009", ImeiSnData.readRealImei(app()));
    }
}
