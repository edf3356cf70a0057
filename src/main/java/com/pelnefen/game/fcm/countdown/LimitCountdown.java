/*
 * Play-time limit countdown: each tick credits one interval to FcmPlayTimeTracker, and at the end
 * it credits one more interval and shows the exit dialog if the Activity is still alive.
 */
package com.pelnefen.game.fcm.countdown;

import android.app.Activity;

import com.pelnefen.game.fcm.FcmDialog;
import com.pelnefen.game.fcm.FcmPlayTimeTracker;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.lang.ref.WeakReference;

public class LimitCountdown extends CountdownTimer {
    public static final String TAG2  = LimitCountdown.class.getSimpleName();
    /**
     * Weak so that a pending timer does not keep a destroyed Activity in memory; get() returns
     * null once the Activity has been collected.
     */
    public WeakReference activityRef;

    long totalDuration;
    long tickInterval;
    boolean forceExit = false;

    public LimitCountdown(Activity activity, long duration, long interval, boolean forceExit) {
        super(duration, interval);
        activityRef = new WeakReference(activity);
        this.totalDuration = duration;
        this.tickInterval = interval;
        this.forceExit = forceExit;

        // Routes the base timer's notifications to this class's public onTick and onFinish.
        this.callback = new CountdownCallback() {

            @Override
            public void onTick(long millisUntilFinish) {
                LimitCountdown.this.onTick(millisUntilFinish);
            }

            @Override
            public void onFinish() {
                LimitCountdown.this.onFinish();
            }
        };
    }


    /**
     * Ignores the argument and always adds tickInterval.
     */
    public void onTick(long millisUntilFinished) {
        FcmPlayTimeTracker.addPlayTime(tickInterval);
    }


    public void onFinish() {
        LetoTrace.d(TAG2, "onFinish");
        FcmPlayTimeTracker.addPlayTime(tickInterval);

        if (activityRef.get() == null)
            return;
        Activity activity = (Activity) activityRef.get();

        FcmDialog.showExitDialog(activity.getFragmentManager(), false);
    }


    @Override
    public void start() {
        super.start();
    }


    @Override
    public void cancel() {
        super.cancel();
    }
}
