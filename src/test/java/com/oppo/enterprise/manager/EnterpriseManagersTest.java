package com.oppo.enterprise.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseManagersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> broadcasts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) actions.add(intent.getAction());
        return actions;
    }

    /** Keeping the screen on sets the 24 h timeout and saves the one before it; a second call saves the default, not 24 h. */
    @Test
    public void keepScreenOnSavesThePreviousTimeout() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        StateManager.getInstance(app).keepSrceenOn();
        assertEquals(86400000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(30000, app.getSharedPreferences("key_previous_sleep_time", 0).getInt("key_previous_sleep_time", 0));
        assertEquals("true", SystemProperties.get("sys.keepscreenon.status"));
        StateManager.getInstance(app).keepSrceenOn();
        assertEquals(15000, app.getSharedPreferences("key_previous_sleep_time", 0).getInt("key_previous_sleep_time", 0));
    }

    /** Cleaning starts the one service that answers the action, with its extras; with none, or two, it starts nothing. */
    @Test
    public void clearBackgroundProcessStartsTheOneCleaningService() throws Exception {
        PackageManager2 packages = new PackageManager2(app);
        packages.clearBackgroundProcess();
        assertNull(shadowOf(app).getNextStartedService());

        ShadowApplicationPackageManager pm = (ShadowApplicationPackageManager) shadowOf(app.getPackageManager());
        ComponentName cleaner = new ComponentName("com.coloros.athena", "com.coloros.athena.CleanService");
        pm.addServiceIfNotPresent(cleaner);
        pm.addIntentFilterForService(cleaner, new IntentFilter("oppo.intent.action.REQUEST_APP_CLEAN_RUNNING"));
        packages.clearBackgroundProcess();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(cleaner, started.getComponent());
        assertEquals("com.coloros.recents", started.getStringExtra("caller_package"));
        assertTrue(started.getBooleanExtra("superAppShouldBeKill", false));
        assertTrue(started.getBooleanExtra("need_wake_up", false));

        ComponentName other = new ComponentName("com.example.cleaner", "com.example.cleaner.CleanService");
        pm.addServiceIfNotPresent(other);
        pm.addIntentFilterForService(other, new IntentFilter("oppo.intent.action.REQUEST_APP_CLEAN_RUNNING"));
        packages.clearBackgroundProcess();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** An install that the host finishes reaches INSTALL_PACKAGE; only an installed package is deleted, then UNINSTALL_PACKAGE. */
    @Test
    public void installAndUninstallAreBroadcast() throws Exception {
        File apk = new File(app.getCacheDir(), "game.apk");
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        PackageManager2 packages = new PackageManager2(app);
        packages.installPackage(apk.getPath());
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        assertTrue(broadcasts().contains("oppo.android.INSTALL_PACKAGE"));

        ShadowApplicationPackageManager pm = (ShadowApplicationPackageManager) shadowOf(app.getPackageManager());
        packages.uninstallPackage("com.example.game");
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        pm.installPackage(game);
        pm.doPendingUninstallCallbacks();
        assertFalse(broadcasts().contains("oppo.android.UNINSTALL_PACKAGE"));
        packages.uninstallPackage("com.example.game");
        pm.doPendingUninstallCallbacks();
        assertTrue(broadcasts().contains("oppo.android.UNINSTALL_PACKAGE"));
    }
}
