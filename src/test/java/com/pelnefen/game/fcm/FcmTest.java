package com.pelnefen.game.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.pelnefen.game.fcm.countdown.LimitCountdown;
import com.pelnefen.game.fcm.countdown.TimeWindowCountdown;
import com.pelnefen.game.fcm.model.FcmConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FcmTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The daily limit counts play time and, when used up, shows an exit dialog that can't be dismissed. */
    @Test
    public void dailyLimitEndsPlayWithExitDialog() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        long before = FcmPlayTimeTracker.getPlayTime();
        new LimitCountdown(game, 2000, 1000, false).start();
        idle(1000);
        assertEquals(before + 1000, FcmPlayTimeTracker.getPlayTime());
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(FcmPlayTimeTracker.getPlayTime() >= before + 2000);
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(game.isFinishing());
    }

    /** Outside the allowed hours the window countdown warns with the configured text; the warning stays up. */
    @Test
    public void playOutsideAllowedHoursIsWarned() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        long before = FcmPlayTimeTracker.getPeriodPlayTime();
        FcmConfig config = new FcmConfig();
        config.start_time = "00:00:00";
        config.end_time = "00:00:00";
        config.message = Collections.singletonMap("play_time", "现在不是可以游戏的时间");
        new TimeWindowCountdown(game, true, 5000, 1000, config).start();
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("现在不是可以游戏的时间", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(before + 1000, FcmPlayTimeTracker.getPeriodPlayTime());
        idle(5000);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(game.isFinishing());
    }
}
