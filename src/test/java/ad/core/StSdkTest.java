package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dreamfly.st;
import com.selvatro.app.TestHost;
import com.selvatro.app.adProvider.IBaseAd;
import com.selvatro.app.adProvider.IBaseAdProvider;
import com.selvatro.app.adProvider.TianMiAdProvider;
import com.selvatro.app.adProvider.VideoAdManagerProvider;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.ui.MainActivity;
import com.vv.muti.MultImageView;
import com.vv.reward.RewardVideo;
import com.vv.show.ADService;
import com.vv.show.XXListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The st ad SDK from the app's calls, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class StSdkTest {
    private Application app;

    @BeforeClass
    public static void servers() throws Exception {
        TestHost.backend();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server("reset");
        // a new Application, activities and clock per test, while the SDK's singletons live on in the sandbox: the
        // activity tracker registers once per process, the built-in ads keep their views and timers, ClickThrottle
        // lets one click a second through on SystemClock
        ReflectionHelpers.setStaticField(ActivityTracker.class, "instance", null);
        BannerAdManager.getInstance().clearAll();
        ReflectionHelpers.setStaticField(AdManager2.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastTrigger", 0L);
    }

    @After
    public void tearDown() {
        // MainActivity starts the app's service once per process; the next test's start must start it again
        ReflectionHelpers.setStaticField(YouweiService.class, "isStart", (byte) 0);
    }

    /** MainActivity starts the SDK: settings and config from the ad server, the config cached, 1000; an unknown app 4001. */
    @Test
    public void initFetchesConfigAndAnswers() throws Exception {
        server("gdt", 0);
        server("slot", "gdt", "video", "gdtREWARD", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ObjectFileCache.getInstance().getCachedAd(app, "adinfo") != null);
        AdConfig2 config = (AdConfig2) ObjectFileCache.getInstance().getCachedAd(app, "adinfo");
        AdConfig video = config.adConfigs.get(0);
        assertEquals("sdkKXABGXSD/video/self/YOUR_APP_ID", video.adTag + "/" + video.spaceType + "/" + video.network + "/" + video.appId);
        assertEquals(1, config.adConfigs.size()); // settings: gdt off
        assertEquals("0", PrefsStore.getPrefString(app, "sex", "common"));

        assertEquals(1000, init("TGKCCEQWQ"));
        assertEquals(1000, init("YOUR_ST_APP_ID"));     // the splash's app id
        assertEquals(4001, init("NO_SUCH_APP"));
        waitFor(() -> hits("st/log {\"code\":404") == 2); // settings and config refused, reported
    }

    /** The GDT reward video in the SDK's reward activity: loaded (1000), shown (2000), reward (2100), closed (5000). */
    @Test
    public void rewardActivityShowsTheGdtRewardVideo() throws Exception {
        server("slot", "gdt", "video", "gdtREWARD", 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ObjectFileCache.getInstance().getCachedAd(app, "adinfo") != null);
        List<String> events = new CopyOnWriteArrayList<>();
        RewardVideo.setListener(new RewardVideo.RewardListener() {
            public void onShown() { events.add("shown"); }
            public void onLoaded() { events.add("click"); }
            public void onReward(String transId) { events.add("reward"); }
            public void onClosed() { events.add("closed"); }
            public void onError(int code) { events.add("error " + code); }
        });
        AdConfig slot = ((AdConfig2) ObjectFileCache.getInstance().getCachedAd(app, "adinfo")).adConfigs.get(1);
        AdLauncher.getInstance().launch(main, slot, 6, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        RewardVideo reward = Robolectric.buildActivity(RewardVideo.class, started).setup().get();
        waitFor(() -> events.contains("shown"));
        assertEquals(1, hits("st/ad?appid=YOUR_APP_ID&slotid=gdtREWARD"));
        waitFor(() -> hits("track/imp?id=gdtREWARD") == 1);   // reported on a pool thread as the video shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("[shown, reward]", events.toString());
        TextView close = (TextView) ((ViewGroup) ((ViewGroup) reward.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(1);
        close.performClick();
        assertEquals("[shown, reward, closed]", events.toString());
        assertTrue(reward.isFinishing());
    }

    /** A web ad in the popup: its page is the ad (shown on page load), a link tapped in it is a click to the landing page. */
    @Test
    public void webAdShowsItsPage() throws Exception {
        server("builtIn", 1, 1, 0);
        server("slot", "self", "cp", "sdkPOPUP", 1);
        server("ad", "sdkPOPUP", "web", "");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        waitFor(() -> find(content, TouchWebView.class) != null);
        TouchWebView web = find(content, TouchWebView.class);
        String page = server("baseUrl") + "landing/sdkPOPUP";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, page); // Robolectric loads no page
        waitFor(() -> hits("track/imp?id=sdkPOPUP") == 1);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page + "?item=1");
        waitFor(() -> hits("track/clk?id=sdkPOPUP") == 1);
        View landing = content.getChildAt(content.getChildCount() - 1);
        assertEquals(page, shadowOf(find(landing, TouchWebView.class)).getLastLoadedUrl()); // the ad's landing page
    }

    /** ADService, started by the download notifications of the Pangle SDK: action 3 cancels the notification. */
    @Test
    public void adServiceCancelsTheDownloadNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(7, new Notification());
        Intent command = new Intent(app, ADService.class).putExtra("action", 3).putExtra("id", 7L).putExtra("internalStatusKey", 2);
        Robolectric.buildService(ADService.class, command).create().startCommand(0, 1);
        assertEquals(0, shadowOf(nm).size());
    }

    /** Clicks: a download ad saves the app and asks to install it, the install is reported; a deeplink opens its app. */
    @Test
    public void clicksDownloadInstallAndDeeplink() throws Exception {
        server("builtIn", 1, 1, 0);
        server("slot", "self", "cp", "sdkPOPUP", 1);
        server("slot", "self", "hf", "sdkBANNER", 1);
        server("ad", "sdkPOPUP", "png", "download");
        server("ad", "sdkBANNER", "png", "deeplink");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        waitFor(() -> hits("track/imp?id=sdkPOPUP") == 1);
        AdContainerView popup = find(content, AdContainerView.class);
        find(popup, RoundedTouchImageView.class).performClick();
        Intent install = nextView();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(1, new File(app.getFilesDir(), "apk").list().length);
        // the system's install broadcast (Robolectric lets no app send it) to the receivers the manifest names
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad"));
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added))
            receiver.onReceive(app, added);
        waitFor(() -> hits("st/stats?event=130&id=com.example.ad") == 1);

        ((View) popup.adView.container.getChildAt(1)).performClick();
        waitFor(() -> hits("track/imp?id=sdkBANNER") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(content, MultImageView.class).performClick();
        assertEquals("stad://ad/sdkBANNER-2", nextView().getDataString());
        waitFor(() -> hits("st/stats?event=140&id=sdkBANNER-2") == 1);
    }

    /** The SDK's file cache keeps the config and the ad request counter (videoCount) from one call to the next. */
    @Test
    public void objectFileCacheKeepsConfigAndCounter() throws Exception {
        assertEquals(1000, init("YOUR_APP_ID"));
        for (int i = 1; i <= 2; i++) {
            List<Integer> codes = new CopyOnWriteArrayList<>();
            st.getInstance().openVideo(app, "sdkKXABGXSD", 1, (code, sub, data, msg) -> codes.add(code));
            waitFor(() -> codes.contains(1000));
            assertEquals(1, hits("st/ad?appid=YOUR_APP_ID&slotid=sdkKXABGXSD&adtype=5&type=1&count=" + i));
        }
    }

    /** openVideo fails with 4004 before the config is there and for a slot not in it, with 4000 when the server has no ad. */
    @Test
    public void openVideoErrors() throws Exception {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        XXListener listener = (code, sub, data, msg) -> codes.add(code);
        st.getInstance().openVideo(app, "sdkKXABGXSD", 1, listener);
        server("slot", "self", "video", "sdkGONE", 0);
        assertEquals(1000, init("YOUR_APP_ID"));
        st.getInstance().openVideo(app, "sdkNONE", 1, listener);
        server("reset");
        st.getInstance().openVideo(app, "sdkGONE", 1, listener);
        waitFor(() -> codes.size() == 3);
        assertEquals("[4004, 4004, 4000]", codes.toString());
    }

    /** The swipe-up pool's TianMi provider gets the SDK's video ad (1000), plays it (2000, impression), a tap is a click (3000). */
    @Test
    public void tianMiProviderShowsTheVideoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ObjectFileCache.getInstance().getCachedAd(app, "adinfo") != null);
        // the provider VideoAdManagerProvider.init makes (without the others, which call outside hosts)
        IBaseAdProvider provider = ReflectionHelpers.callConstructor(TianMiAdProvider.class, ClassParameter.from(Context.class, activity));
        IBaseAdProvider.adDataList.clear();
        provider.loadExpressDrawNativeAd();
        waitFor(provider::isHasVideoView);
        IBaseAd pooled = provider.getNextVideoAd(VideoAdManagerProvider.emAdType.Ad_Qse);
        AdContainerView ad = (AdContainerView) ((FrameLayout) pooled.getAdVideoView()).getChildAt(0);
        activity.setContentView(pooled.getAdVideoView());
        TextureView texture = find(ad, TextureView.class);
        String video = server("baseUrl") + "material/sdkKXABGXSD.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(15000, 0));
        // the platform makes the surface of a shown TextureView; Robolectric has none
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        waitFor(() -> hits("track/imp?id=sdkKXABGXSD") == 1);
        assertTrue(ad.adView.videoView.isPlaying());
        waitFor(() -> new File(ClickUrlUtil.getInstance().getCachePath(app, Uri.parse(video))).exists());

        texture.performClick();
        waitFor(() -> hits("track/clk?id=sdkKXABGXSD") == 1);
        TouchWebView landing = find(activity.findViewById(android.R.id.content), TouchWebView.class);   // the landing page opens
        assertEquals(server("baseUrl") + "landing/sdkKXABGXSD", shadowOf(landing).getLastLoadedUrl());
        pooled.pauseVodeo();
        assertFalse(ad.adView.videoView.isPlaying());
        provider.cleanAllAdVideo();
    }

    /** Built-in scheduling: the popup (cp) image over the activity, a click opens the landing page, its close brings the GIF banner (hf). */
    @Test
    public void popupThenBannerFromTheBuiltInScheduler() throws Exception {
        server("builtIn", 1, 1, 0);
        server("slot", "self", "cp", "sdkPOPUP", 1);
        server("slot", "self", "hf", "sdkBANNER", 1);
        server("ad", "sdkBANNER", "gif", "");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        waitFor(() -> hits("track/imp?id=sdkPOPUP") == 1);
        AdContainerView popup = find(content, AdContainerView.class);
        RoundedTouchImageView image = find(popup, RoundedTouchImageView.class);
        assertEquals(600, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        image.performClick();
        waitFor(() -> hits("track/clk?id=sdkPOPUP") == 1);
        TouchWebView landing = find(content, TouchWebView.class);
        assertEquals(server("baseUrl") + "landing/sdkPOPUP", shadowOf(landing).getLastLoadedUrl());

        ((View) popup.adView.container.getChildAt(1)).performClick(); // its close button
        waitFor(() -> hits("track/imp?id=sdkBANNER") == 1);
        // the GIF goes to the frame player (android.graphics.Movie decodes no frames under Robolectric's legacy graphics)
        assertTrue(find(content, MultImageView.class).isShown());
    }

    /** The red packet shown over the activity is the overlay the SDK finds again, so it can be dismissed, also while its image loads. */
    @Test
    public void shownRedPacketCanBeDismissed() throws Exception {
        ReflectionHelpers.setStaticField(RedPacketOverlay.class, "instance", null);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AdState state = new AdState();
        state.imageUrl = server("baseUrl") + "material/sdkRED.png";
        RedPacketOverlay.getInstance(main).show(state, null, null);
        assertTrue(RedPacketOverlay.getInstance(main).isShowing());
        RedPacketOverlay.getInstance(main).dismiss();
        assertEquals(null, main.getWindow().getDecorView().findViewWithTag("red"));
        // its image, dismissed while loading, is not put into the removed overlay
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next ACTION_VIEW intent started (the app's own screens started meanwhile are passed over). */
    Intent nextView() {
        Intent[] view = new Intent[1];
        waitFor(() -> {
            for (Intent i; view[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; )
                view[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
            return view[0] != null;
        });
        return view[0];
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    int init(String appId) {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        st.getInstance().initSDK(app, appId, "", (code, sub, data, msg) -> codes.add(code));
        waitFor(() -> !codes.isEmpty());
        return codes.get(0);
    }

    static Object server(String method, Object... args) {
        try {
            return TestHost.adServerCall(method, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int hits(String prefix) {
        return (Integer) server("hits", prefix);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
