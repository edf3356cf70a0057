package com.fentalix.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.api.model.AdInfo2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.util.AdClickHandler;

import com.fentalix.adsdk.ads.MobiAdSlot;
import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoAdListenner;
import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoListenner;
import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoAdListener;
import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoListener;
import com.fentalix.adsdk.ads.interstital.MobiInterstitialAdListener;
import com.fentalix.adsdk.ads.interstital.MobiInterstitialListener;
import com.fentalix.adsdk.ads.nativeexpress.MobiNativeExpressAd;
import com.fentalix.adsdk.ads.nativeexpress.MobiNativeExpressAdListener;
import com.fentalix.adsdk.ads.splash.MobiSplashAdListener;
import com.fentalix.adsdk.ads.splash.MobiSplashListener;
import com.fentalix.adsdk.mediaplayer.TextureVideoView;
import com.fentalix.adsdk.net.ads.fullscreenvideo.FullScreenVideoAd;
import com.fentalix.adsdk.net.ads.fullscreenvideo.FullVideoActivity;
import com.fentalix.adsdk.net.ads.interstital.InterstitalAd;
import com.fentalix.adsdk.net.ads.nativead.MobiNativeExpressAD;
import com.fentalix.adsdk.net.ads.rewardVideo.RewardVideoActivity;
import com.fentalix.adsdk.net.ads.rewardVideo.RewardVideoAd;
import com.fentalix.adsdk.net.ads.splash.MobiSplashAd;
import com.fentalix.adsdk.activity.AdOpenActivity;
import com.selvatro.app.R;
import com.selvatro.app.TestHost;
import com.selvatro.backend.MobiAdServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobiSdkTest {
    private static MobiAdServer server;
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void servers() throws Exception {
        TestHost.backend();
        server = new MobiAdServer().start();
        System.setProperty("selvatro.mobiserver", server.baseUrl());
    }

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // each test is a fresh process of the app
        MobiSdk.isInited = false;
        MobiSdk.sDiskLruCache = null;
        MobiSdk.init(activity);
    }

    private static MobiAdSlot slot(String posId) {
        return new MobiAdSlot.Builder().setCodeId(posId).setAdCount(1).build();
    }

    private void waitEvent(String event) throws InterruptedException {
        TestHost.waitFor(() -> events.contains(event));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MobiSplashAd splash(String posId) throws InterruptedException {
        MobiSplashAd[] loaded = new MobiSplashAd[1];
        int before = events.size();
        MobiSdk.loadMobiSplashAd(activity, slot(posId), new MobiSplashAdListener() {
            public void onSplashAdLoad(MobiSplashAd ad) { loaded[0] = ad; }
            public void onError(int code, String message) { events.add("error " + code); }
        });
        TestHost.waitFor(() -> loaded[0] != null || events.size() > before);
        if (loaded[0] != null) {
            loaded[0].setMobiSplashListener(new MobiSplashListener() {
                public void onAdShow() { events.add("show " + posId); }
                public void onAdClicked() { events.add("click " + posId); }
                public void onAdSkip() { events.add("skip " + posId); }
                public void onAdTimeOver() { events.add("over " + posId); }
                public void onError(String code, String message) { events.add("error " + message); }
            });
            waitEvent("show " + posId);
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(loaded[0].getSplashView());
        }
        return loaded[0];
    }

    /** init sets up the disk cache; the splash shows the served image, counts 5 → 0 and ends; 跳过 ends it early. */
    @Test
    public void splashCountsDownAndSkips() throws Exception {
        assertTrue(MobiSdk.isInited() && MobiSdk.sDiskLruCache != null);
        server.position("700001", 0, 3, "png");
        View shown = splash("700001").getSplashView();
        idle(2000);
        assertEquals("3", ((TextView) shown.findViewById(R.id.tv_time)).getText().toString());
        idle(4000);
        assertEquals(List.of("show 700001", "over 700001"), events);
        TestHost.waitFor(() -> server.hits().contains("imp 700001"));

        server.position("700002", 0, 3, "png");
        TestHost.findText(splash("700002").getSplashView(), "跳过").performClick();
        idle(7000);
        assertEquals(List.of("show 700001", "over 700001", "show 700002", "skip 700002"), events);

        assertEquals(null, splash("700404"));
        assertEquals("error 40004", events.get(events.size() - 1));
    }

    private MobiNativeExpressAD nativeAd(String pos, int style, int ctype, String creative) throws InterruptedException {
        server.position(pos, style, ctype, creative);
        List<MobiNativeExpressAD> got = new ArrayList<>();
        MobiSdk.loadMobiNativeExpressAd(activity, slot(pos), new MobiNativeExpressAdListener() {
            public void onNativeExpressAdLoad(List<MobiNativeExpressAD> ads) { got.addAll(ads); }
            public void onError(int code, String message) { events.add("error " + code); }
        });
        TestHost.waitFor(() -> !got.isEmpty());
        got.get(0).setMobiNativeExpressAdListenner(new MobiNativeExpressAd() {
            public void onRenderSuccess(View view) {
                ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
                events.add("render " + pos);
            }
            public void onRenderFail() { events.add("fail " + pos); }
            public void onAdClicked() { events.add("click " + pos); }
            public void onAdShow() { events.add("show " + pos); }
        });
        got.get(0).render();
        waitEvent("render " + pos);
        return got.get(0);
    }

    /** Each of the three templates renders the served ad (title, pictures, static or GIF) and reports its impression. */
    @Test
    public void nativeExpressRendersItsThreeTemplates() throws Exception {
        Object[][] templates = {{"700021", 10201, "png"}, {"700022", 10211, "png"}, {"700023", 10212, "gif"}};
        for (Object[] t : templates) {
            String pos = (String) t[0];
            MobiNativeExpressAD ad = nativeAd(pos, (Integer) t[1], 3, (String) t[2]);
            assertTrue(TestHost.findText(ad.getExpressAdView(), "广告 " + pos) != null);
            TestHost.waitFor(() -> server.hits().contains("imp " + pos));
        }
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * A web click opens the landing page in AdOpenActivity; a download click fetches the apk through the download
     * manager and, when it completes, asks to install it through the mobifileprovider; each step is tracked.
     */
    @Test
    public void clicksOpenTheBrowserOrDownloadAndInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestHost.freshFileProviders();
        tap(nativeAd("700031", 10201, 3, "png").getExpressAdView().findViewById(R.id.iv_native_express_image));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AdOpenActivity.class.getName(), open.getComponent().getClassName());
        AdOpenActivity page = Robolectric.buildActivity(AdOpenActivity.class, open).setup().get();
        assertEquals(server.baseUrl() + "/page/700031.html", shadowOf(page.webView).getLastLoadedUrl());
        TestHost.waitFor(() -> server.hits().contains("clk 700031"));

        tap(nativeAd("700041", 10201, 1, "png").getExpressAdView().findViewById(R.id.iv_native_express_image));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        TestHost.waitFor(() -> downloads.getRequestCount() == 1);
        // the download service fetches the file and announces it
        long id = 0;
        while (downloads.getRequest(id) == null && id < 1000) id++;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(server.baseUrl() + "/apk/700041.apk", request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(100);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.selvatro.app.mobifileprovider", install.getData().getAuthority());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad700041")));
        idle(100);
        TestHost.waitFor(() -> server.hits().containsAll(List.of("clk 700041", "start_download 700041",
                "finish_download 700041", "start_install 700041", "finish_install 700041")));
    }

    /** A deeplink whose app isn't installed falls back to its web address, which opens in the browser (nothing is downloaded). */
    @Test
    public void deeplinkWithoutItsAppOpensTheWebFallback() {
        Application app = RuntimeEnvironment.getApplication();
        AdInfo2 info = new AdInfo2();
        info.pkg = "com.example.notinstalled";
        info.title = "广告";
        info.deepLinkWebUrl = server.baseUrl() + "/page/fallback.html";
        new AdClickHandler(null).handleAction(4, info);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(info.deepLinkWebUrl, view.getDataString());
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /** A static and a GIF interstitial render, show in their window with the impression reported, and × dismisses. */
    @Test
    public void interstitialShowsInItsWindow() throws Exception {
        for (String[] t : new String[][]{{"700011", "png"}, {"700012", "gif"}}) {
            String pos = t[0];
            server.position(pos, 0, 3, t[1]);
            List<InterstitalAd> got = new ArrayList<>();
            MobiSdk.loadInterstitialAd(activity, slot(pos), new MobiInterstitialAdListener() {
                public void onNativeExpressAdLoad(List<InterstitalAd> ads) { got.addAll(ads); }
                public void onError(String code, String message) { events.add("error " + code); }
            });
            TestHost.waitFor(() -> !got.isEmpty());
            got.get(0).setListener(new MobiInterstitialListener() {
                public void onRenderSuccess() { events.add("render " + pos); }
                public void onRenderFail() { events.add("fail " + pos); }
                public void onAdClicked() { events.add("click " + pos); }
                public void onAdShow() { events.add("show " + pos); }
                public void onAdDismiss() { events.add("dismiss " + pos); }
            });
            waitEvent("render " + pos);
            got.get(0).showInteractionExpressAd(activity);
            Dialog window = ShadowDialog.getLatestDialog();
            assertTrue(window.isShowing() && events.contains("show " + pos));
            TestHost.waitFor(() -> server.hits().contains("imp " + pos));
            window.findViewById(R.id.btn_close).performClick();
            assertTrue(!window.isShowing() && events.contains("dismiss " + pos));
        }
    }

    /** The device can play the served video: it lasts 8 s. Makes the player's surface available once it is shown. */
    private static void playable(String posId) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/" + posId + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    private static void surface(TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 1920);
    }

    /** Loads the reward video of a position, shows it and gives its player a surface. */
    private RewardVideoActivity rewardPlayer(String posId) throws Exception {
        RewardVideoAd[] loaded = new RewardVideoAd[1];
        MobiSdk.loadRewardAd(activity, slot(posId), new MobiRewardVideoAdListener() {
            public void onRewardVideoAdLoad(RewardVideoAd ad) { loaded[0] = ad; }
            public void onError(String code, String message) { events.add("error " + code); }
        });
        TestHost.waitFor(() -> loaded[0] != null);
        loaded[0].setRewardVideoListener(new MobiRewardVideoListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdVideoBarClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError() { events.add("error"); }
        });
        loaded[0].showRewardVideoAd(activity);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RewardVideoActivity player = Robolectric.buildActivity(RewardVideoActivity.class, shown).setup().get();
        surface(player.findViewById(R.id.mobi_texture_view));
        return player;
    }

    /** Loads the full-screen video of a position, shows it and gives its player a surface. */
    private FullVideoActivity fullPlayer(String posId) throws Exception {
        FullScreenVideoAd[] loaded = new FullScreenVideoAd[1];
        MobiSdk.loadFullScreenVideoAd(activity, slot(posId), new MobiFullScreenVideoAdListenner() {
            public void onFullScreenVideoAdLoad(FullScreenVideoAd ad) { loaded[0] = ad; }
            public void onError(String code, String message) { events.add("error " + code); }
        });
        TestHost.waitFor(() -> loaded[0] != null);
        loaded[0].setFullScreenVideoListenner(new MobiFullScreenVideoListenner() {
            public void onAdShow() { events.add("show"); }
            public void onAdVideoBarClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onVideoError() { events.add("error"); }
            public void onSkippedVideo() { events.add("skip"); }
        });
        loaded[0].showFullScreenVideoAd(activity);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FullVideoActivity player = Robolectric.buildActivity(FullVideoActivity.class, shown).setup().get();
        surface(player.findViewById(R.id.texture_view));
        return player;
    }

    /**
     * The reward video plays in RewardVideoActivity reporting its start and quartile trackers, can be muted, ends on
     * its end card, and × closes it and releases the player.
     */
    @Test
    public void rewardVideoPlaysToItsEndCard() throws Exception {
        server.position("700051", 10301, 3, "mp4");
        playable("700051");
        RewardVideoActivity player = rewardPlayer("700051");
        TextureVideoView video = player.findViewById(R.id.mobi_texture_view);
        // the video plays with sound: the sound button mutes it, a second tap turns the sound back on
        player.findViewById(R.id.mobi_sounds_layout).performClick();
        assertEquals(0f, shadowOf(video.getMediaPlayer()).getLeftVolume(), 0f);
        player.findViewById(R.id.mobi_sounds_layout).performClick();
        assertEquals(1f, shadowOf(video.getMediaPlayer()).getLeftVolume(), 0f);
        idle(9000);
        assertEquals(List.of("show", "complete"), events);
        assertEquals(View.VISIBLE, player.findViewById(R.id.mobi_reward_end_page).getVisibility());
        MediaPlayer media = video.getMediaPlayer();
        player.findViewById(R.id.mobi_video_close).performClick();
        assertTrue(events.contains("close") && player.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        TestHost.waitFor(() -> server.hits().containsAll(List.of("video_start_play 700051", "video_first_quarter_play 700051",
                "video_mid_play 700051", "video_third_quarter_play 700051", "video_finish_play 700051")));
    }

    /** The full-screen video offers 跳过 after 5 s; skipping reports it and shows the end card. */
    @Test
    public void fullScreenVideoCanBeSkipped() throws Exception {
        server.position("700061", 10401, 3, "mp4");
        playable("700061");
        FullVideoActivity player = fullPlayer("700061");
        View skip = player.findViewById(R.id.tv_skill);
        idle(3000);
        assertEquals(View.GONE, skip.getVisibility());
        idle(3000);
        skip.performClick();
        assertEquals(List.of("show", "skip"), events);
        assertEquals(View.VISIBLE, player.findViewById(R.id.end_page).getVisibility());
        TestHost.waitFor(() -> server.hits().contains("video_skip_play 700061"));
    }

    /** A reward or full-screen video the device can't play reports the error and shows its end card, whose × closes it. */
    @Test
    public void unplayableVideoShowsItsEndCard() throws Exception {
        server.position("700052", 10301, 3, "mp4");
        RewardVideoActivity reward = rewardPlayer("700052");
        assertEquals(View.VISIBLE, reward.findViewById(R.id.mobi_reward_end_page).getVisibility());
        reward.findViewById(R.id.mobi_video_close).performClick();
        assertTrue(reward.isFinishing());
        server.position("700062", 10401, 3, "mp4");
        FullVideoActivity full = fullPlayer("700062");
        assertEquals(View.VISIBLE, full.findViewById(R.id.end_page).getVisibility());
        full.findViewById(R.id.mobi_video_close).performClick();
        assertTrue(full.isFinishing());
        assertEquals(List.of("show", "error", "close", "show", "error", "close"), events);
    }
}
