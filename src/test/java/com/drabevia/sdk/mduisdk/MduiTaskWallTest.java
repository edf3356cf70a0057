package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.drabevia.sdk.mduisdk.ad.AdSdkInitializer;
import com.drabevia.sdk.mduisdk.customview.FloatTipDialog;
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;
import com.selvatro.app.R;
import com.selvatro.app.TestHost;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.yw_webview.hybrid.JsBridge;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.backend.MdtecServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MduiTaskWallTest {
    private static MdtecServer server;

    @BeforeClass
    public static void servers() throws Exception {
        TestHost.backend();
        server = new MdtecServer().start();
        System.setProperty("mdtec.host", server.baseUrl());
        // the media of the 广告投放 tab: no CSJ and no Kuaishou app, so reward videos fall back to GDT
        server.addMedia("YOUR_APP_ID", "YOUR_APP_KEY", "", "", "1110000001", "");
        server.addMedia("YOUR_MDAD_APP_ID", "YOUR_MDAD_APP_KEY", "", "", "1110000001", "");
    }

    private static List<String> adEvents(String... kinds) {
        List<String> out = new ArrayList<>();
        for (String e : server.events()) {
            for (String k : kinds) if (e.startsWith("api/adEvent " + k + " ")) out.add(e.substring(12));
        }
        return out;
    }

    /**
     * The 广告投放 tab shows the task wall page; signing in inits the SDK from api/init; a reward video asked by the
     * page falls back CSJ → Kuaishou → GDT, plays, and its events reach the page and the server.
     */
    @Test
    public void taskWallInitsAndRewardVideoFallsBackToGdt() throws Exception {
        CommonAdFragment wall = wallPage();
        assertTrue(wall.getUrl(), wall.getUrl().startsWith(server.baseUrl() + "h5/task?appid="));

        TestHost.login("13800138000");
        TestHost.waitFor(() -> AdSdkInitializer.gdtInited);
        assertFalse(AdSdkInitializer.csjInited || AdSdkInitializer.ksInited);

        wall.videoIds("901,902,903", "1,3,2");
        wall.loadRewardVideo("");
        TestHost.waitFor(() -> !adEvents("load_success").isEmpty());
        assertEquals(Arrays.asList("load_fail pangle", "load_fail ks", "load_success gdt"),
                adEvents("load_fail", "load_success"));

        wall.showRewardVideo("");
        TestHost.waitFor(() -> !adEvents("complete").isEmpty());
        assertEquals(Arrays.asList("display gdt", "reward gdt", "complete gdt"), adEvents("display", "reward", "complete"));
        assertEquals("javascript:receivePangleResult('complete')",
                shadowOf(systemWebView(wall.getView())).getLastEvaluatedJavascript());
    }

    /**
     * When the wall needs the float-window permission, the first tip of the day asks in a dialog, the second opens
     * the permission page, later ones show nothing; the count holds when the wall page is opened again that day.
     */
    @Test
    public void floatWindowTipsAreShownTwiceADay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonAdFragment wall = wallPage();
        Activity first = tip(wall);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatTipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isFinishing());
        assertTrue(tip(wall).isFinishing());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(tip(wall).isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the wall page opened again the same day, in a new process
        TipActivity2.s_shownTip2 = 0;
        CommonAdFragment again = (CommonAdFragment) AdManager.getInstance(wall.getActivity()).getYyzTaskFragment();
        wall.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.score_fragment, again).commitNow();
        assertTrue(tip(again).isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity tip(CommonAdFragment wall) {
        assertFalse(wall.requestFlowWindowPermission());
        Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TipActivity2.class, tip).setup().get();
    }

    /** An app task's download asked by the wall page reports its progress to the page and then opens the installer. */
    @Test
    public void appTaskDownloadShowsProgressAndInstalls() throws Exception {
        // the device's shared storage holds its public Download folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        TestHost.freshFileProviders();
        CommonAdFragment wall = wallPage();
        wall.downloadApkByUrl(server.baseUrl() + "apk/game.apk", "game", "com.example.game");
        TestHost.waitFor(() -> "javascript:refreshProgress(100)".equals(shadowOf(systemWebView(wall.getView())).getLastEvaluatedJavascript()));
        Intent install = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(i.getType())) install = i;
        }
        assertEquals("game.apk", install.getData().getLastPathSegment());
    }

    /** The 百万补贴 page's 我的果园 entry opens the orchard task page of the task wall without a title bar. */
    @Test
    public void orchardEntryOpensTheTaskPage() throws Exception {
        TestHost.login("13800138000");
        AppMainActivity main = mainScreen();
        main.findViewById(R.id.nav_tab_bwbz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        new JsBridge(main, null).plantJs("plant");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AsoWebViewActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AsoWebViewActivity.class, open).setup().get();
        android.webkit.WebView web = systemWebView(page.findViewById(android.R.id.content));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(
                java.util.regex.Pattern.quote(server.baseUrl()) + "h5/task\\?appid=YOUR_MDAD_APP_ID&.*&pageType=6"));
    }

    /** A reading task opened by the wall page counts its page when it is scrolled after its time ran out. */
    @Test
    public void readingTaskCountsAPageScrolledLate() throws Exception {
        CommonAdFragment wall = wallPage();
        TestHost.login("13800138000");
        wall.openYyzOutsideTask(server.baseUrl() + "page/news", "read1", 1, 1, 1, "0.5元", 0, "阅读");
        Activity page = Robolectric.buildActivity(AsoWebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = systemWebView(page.findViewById(android.R.id.content));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请滑动浏览页面内容", ShadowToast.getTextOfLatestToast());
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.waitFor(() -> "恭喜，获得0.5元奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.events().contains("api/taskFinish read1"));
    }

    private static android.webkit.WebView systemWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = systemWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The task wall page the 广告投放 tab shows. */
    private static CommonAdFragment wallPage() throws Exception {
        AppMainActivity main = mainScreen();
        main.findViewById(R.id.nav_tab_ggtf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CommonAdFragment) main.getSupportFragmentManager().findFragmentByTag("my_tag");
    }

    private static AppMainActivity mainScreen() throws Exception {
        List<Activity> reached = TestHost.start(AppMainActivity.class, 30_000);
        // the system runs the service the splash started
        Robolectric.buildService(YouweiService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        return (AppMainActivity) reached.get(reached.size() - 1);
    }
}
