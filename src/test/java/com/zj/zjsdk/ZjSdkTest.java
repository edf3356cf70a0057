package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selvatro.app.R;
import com.selvatro.backend.MobiAdServer;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;
import com.zj.zjsdk.cloudad.BannerAd;
import com.zj.zjsdk.core.DownloadPaths;
import com.zj.zjsdk.drawfeed.DrawFeedAdLoader;
import com.zj.zjsdk.js.ZjJSAdSdk;
import com.zj.zjsdk.js.ZjJSAppSdk;
import com.selvatro.app.TestHost;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.OpenSplashActivity;
import com.selvatro.app.shoppingmall.ui.wallet.CashOutActivity;
import com.selvatro.app.ui.dialog.MultimediaDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZjSdkTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestHost.backend();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The app inits the SDK; the splash shows the cloudcode ad in its container, 跳过 goes on to the main screen, and
     * so does the ad's end when left alone.
     */
    @Test
    public void splashShowsAdAndSkipGoesOn() {
        assertTrue(ZjSdk.isInited());
        OpenSplashActivity splash = Robolectric.buildActivity(OpenSplashActivity.class).setup().get();
        idle(1100);
        ViewGroup container = splash.findViewById(R.id.fry_contain);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_logo).getVisibility());
        assertTrue(TestHost.findText(container, "广告 YOUR_ZJ_SPLASH_AD_ID") != null);
        TestHost.findText(container, "跳过").performClick();
        assertEquals(AppMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OpenSplashActivity waited = Robolectric.buildActivity(OpenSplashActivity.class).setup().get();
        idle(1100 + 4500);
        assertFalse(waited.isFinishing());
        idle(600);
        assertEquals(AppMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waited.isFinishing());
    }

    /** After a cash-out the success dialog counts down, closes and the interstitial loaded on entry shows; × closes it. */
    @Test
    public void cashOutShowsInterstitialAfterSuccessDialog() throws Exception {
        TestHost.login("13800138000");
        CashOutActivity cash = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        View content = cash.findViewById(android.R.id.content);
        ((EditText) cash.findViewById(R.id.editCashOutValue)).setText("10");
        cash.findViewById(R.id.bntCashOut).performClick();
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultimediaDialog);
        assertNull(TestHost.findText(content, "广告 YOUR_INTERSTITIAL_AD_ID"));
        // the dialog's 5 s countdown runs on its own thread
        TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestHost.findText(content, "广告 YOUR_INTERSTITIAL_AD_ID") != null);
        TestHost.findText(content, "×").performClick();
        assertNull(TestHost.findText(content, "广告 YOUR_INTERSTITIAL_AD_ID"));
    }

    /** The banner loads into its container at screen width and 10:64 height and reports show; close hides it. */
    @Test
    public void bannerLoadsIntoItsContainer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        List<String> events = new ArrayList<>();
        BannerAd banner = new BannerAd(host, "ZJ_BANNER_1", new ZjBannerAdListener() {
            public void onZjAdLoaded() { events.add("loaded"); }
            public void onZjAdShow() { events.add("show"); }
            public void onZjAdClicked() { events.add("click"); }
            public void onZjAdClosed() { events.add("closed"); }
            public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorMsg()); }
        }, container);
        banner.loadAD();
        idle(100);
        View view = container.getChildAt(0);
        assertEquals(Math.round(host.getResources().getDisplayMetrics().widthPixels / 6.4f), view.getLayoutParams().height);
        assertTrue(TestHost.findText(view, "广告 ZJ_BANNER_1") != null);
        banner.close();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("loaded", "show", "closed"), events);
    }

    /** The draw feed loads the asked number of Pangle draw ads; a second load while one is pending is dropped. */
    @Test
    public void drawFeedLoadsPangleDrawAds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ZjNativeFullVideoFeedAd> ads = new ArrayList<>();
        DrawFeedAdLoader loader = new DrawFeedAdLoader(host, "ZJ_DRAW_1", new ZjNativeFullVideoFeedListener() {
            public void onZjNativeFullVideoFeedAdDataLoaded(List<ZjNativeFullVideoFeedAd> loaded) { ads.addAll(loaded); }
            public void onZjAdError(ZjAdError error) { ads.clear(); }
        });
        loader.loadAd(2);
        loader.loadAd(2);
        idle(100);
        assertEquals(2, ads.size());
        assertEquals("广告 ZJ_DRAW_1-1", ads.get(0).getTitle());
        assertTrue(ads.get(1).getAdView() != null);
    }

    /** The H5 app bridge downloads an apk with a progress dialog, asks to install it and tells the page. */
    @Test
    public void jsAppBridgeDownloadsAndInstalls() throws Exception {
        MobiAdServer files = new MobiAdServer().start();
        TestHost.freshFileProviders();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView page = new WebView(host);
        host.setContentView(page);
        ZjJSAppSdk bridge = new ZjJSAppSdk();
        bridge.setWebView(page);
        bridge.downloadApk("../escape.apk", files.baseUrl() + "/apk/game.apk");
        bridge.downloadApk("game.apk", files.baseUrl() + "/apk/game.apk");
        TestHost.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        assertEquals("javascript:zjJSAppSdkCallBack(\"apkDownloadSucceed\",\"\")", shadowOf(page).getLastEvaluatedJavascript());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content://com.selvatro.app.fileProvider/external_files/Download/game.apk", install.getData().toString());
        assertEquals(1, new File(DownloadPaths.getDownloadDir(host)).list().length);
    }

    /** The H5 ad bridge loads and shows an interstitial for the page and reports each event back; rewards go out as broadcasts. */
    @Test
    public void jsAdBridgeServesAdsToThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        host.setContentView(page);
        ZjJSAdSdk bridge = new ZjJSAdSdk();
        bridge.setWebView(page);
        bridge.loadAd("ZJ_H5_AD", "slot1", "u1", 1, "");
        idle(100);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(),
                shadowOf(page).getLastEvaluatedJavascript().matches("javascript:zjJSAdSdkCallBack\\(\"onZjAdLoaded\",.*slot1.*u1.*\\)"));
        bridge.showAd();
        idle(100);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("onZjAdShow"));
        assertTrue(TestHost.findText(host.findViewById(android.R.id.content), "广告 ZJ_H5_AD") != null);
        bridge.onZjAdReward("slot1", 20);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent reward = sent.get(sent.size() - 1);
        assertEquals("ZJSDK_Message", reward.getAction());
        assertEquals("onZjAdReward", reward.getStringExtra("event"));
        assertEquals(20, reward.getIntExtra("rewardIntegral", 0));
    }
}
