package com.selvatro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvatro.adserver.StAdServer;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.shoppingmall.ui.login.LoginActivity;
import com.selvatro.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: the stand-in backend (one per JVM) and the start from the launcher intent. */
public final class TestHost {
    private static final String SERVER_KEY = "selvatro.backend.server";
    private static final String AD_SERVER_KEY = "selvatro.adserver.server";

    /** The service intents the last {@link #start} started. */
    public static final List<Intent> services = new ArrayList<>();

    private TestHost() {
    }

    /**
     * Starts the stand-in backend once per JVM and points the app at it (setting selvatro.backend); also the st
     * SDK's ad server, whose host ad.core.ConfigKeys reads once, when the app's start first loads it.
     */
    public static synchronized Object backend() throws Exception {
        adServer();
        Object server = System.getProperties().get(SERVER_KEY);
        if (server == null) {
            BackendServer started = new BackendServer().start();
            System.setProperty("selvatro.backend", started.baseUrl());
            System.setProperty("selvatro.haodanku", started.baseUrl() + "haodanku");
            System.setProperty("selvatro.jgvideo", started.baseUrl() + "jgvideo");
            System.getProperties().put(SERVER_KEY, started);
            server = started;
        }
        return server;
    }

    /** Starts the st SDK's stand-in ad server once per JVM (setting selvatro.adserver). */
    public static synchronized Object adServer() throws Exception {
        Object server = System.getProperties().get(AD_SERVER_KEY);
        if (server == null) {
            StAdServer started = new StAdServer().start();
            System.setProperty("selvatro.adserver", started.baseUrl());
            System.getProperties().put(AD_SERVER_KEY, started);
            server = started;
        }
        return server;
    }

    /** Calls a method of the ad server (stubs/com/selvatro/adserver/StAdServer.java). */
    public static Object adServerCall(String method, Object... args) throws Exception {
        return call(adServer(), method, args);
    }

    /** Calls a method of the backend, which may live in another Robolectric sandbox's class loader. */
    public static Object backendCall(String method, Object... args) throws Exception {
        return call(backend(), method, args);
    }

    private static Object call(Object server, String method, Object... args) throws Exception {
        for (java.lang.reflect.Method m : server.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(server, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * Launches the LAUNCHER activity and, as the system would, follows each started activity and starts each started
     * service, until an activity of class {@code until} runs.
     */
    public static List<Activity> start(Class<? extends Activity> until, long maxMillis) throws Exception {
        // a fresh process: the service is started once per process
        java.lang.reflect.Field started = YouweiService.class.getDeclaredField("isStart");
        started.setAccessible(true);
        started.setByte(null, (byte) 0);
        Constant.homePageNo = 1;
        return follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), until, maxMillis);
    }

    /** Launches {@code first} and follows each started activity until one of class {@code until} runs. */
    public static List<Activity> follow(Intent first, Class<? extends Activity> until, long maxMillis) throws Exception {
        // a device plays whatever video the app is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15_000, 0));
        List<Activity> reached = new ArrayList<>();
        reached.add(launch(first));
        services.clear();
        long end = System.currentTimeMillis() + maxMillis;
        while (!until.isInstance(reached.get(reached.size() - 1)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                services.add(service);
                startService(service);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                reached.add(launch(next));
            } else {
                Thread.sleep(20);
            }
        }
        return reached;
    }

    /** Signs in through the login screen with the code the backend sent; answers once the app holds a token. */
    public static void login(String mobile) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phonenumber_edit_text)).setText(mobile);
        login.findViewById(R.id.timebutton).performClick();
        waitFor(() -> { try { return backendCall("lastSmsCode", mobile) != null; } catch (Exception e) { return false; } });
        ((EditText) login.findViewById(R.id.verificaton_code_edit_text))
                .setText((String) backendCall("lastSmsCode", mobile));
        login.findViewById(R.id.login).performClick();
        waitFor(() -> !TokenData.getToken().isEmpty());
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Robolectric keeps one class loader for all tests, and FileProvider keeps the roots it resolved for the first
     * test's app directories: forget them, as a new process would.
     */
    public static void freshFileProviders() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The first view under v that is a TextView showing exactly this text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) throws Exception {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
