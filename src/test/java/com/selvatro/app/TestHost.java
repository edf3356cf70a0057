package com.selvatro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.shoppingmall.ui.login.LoginActivity;
import com.selvatro.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: the stand-in backend (one per JVM) and the start from the launcher intent. */
public final class TestHost {
    private static final String SERVER_KEY = "selvatro.backend.server";

    private TestHost() {
    }

    /** Starts the stand-in backend once per JVM and points the app at it (setting selvatro.backend). */
    public static synchronized Object backend() throws Exception {
        Object server = System.getProperties().get(SERVER_KEY);
        if (server == null) {
            BackendServer started = new BackendServer().start();
            System.setProperty("selvatro.backend", started.baseUrl());
            System.getProperties().put(SERVER_KEY, started);
            server = started;
        }
        return server;
    }

    /** Calls a method of the backend, which may live in another Robolectric sandbox's class loader. */
    public static Object backendCall(String method, Object... args) throws Exception {
        Object server = backend();
        for (java.lang.reflect.Method m : server.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(server, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Launches the LAUNCHER activity and follows each started activity until one of class {@code until} runs. */
    public static List<Activity> start(Class<? extends Activity> until, long maxMillis) throws Exception {
        // a fresh process: the service is started once per process
        java.lang.reflect.Field started = YouweiService.class.getDeclaredField("isStart");
        started.setAccessible(true);
        started.setByte(null, (byte) 0);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> reached = new ArrayList<>();
        reached.add(launch(launch));
        long end = System.currentTimeMillis() + maxMillis;
        while (!until.isInstance(reached.get(reached.size() - 1)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
