/*
 * Repeating timer that posts a Runnable on a Handler every interval, adds the interval to elapsed
 * and notifies the callback until elapsed exceeds totalTime.
 */
package com.pelnefen.game.fcm.countdown;

import android.os.Handler;

public class CountdownTimer {
    public static final String TAG = CountdownTimer.class.getSimpleName();

    long totalTime;
    long interval;
    private boolean finished = false;
    private long pausedAt = 0;
    private long elapsed = 0;

    CountdownCallback callback;
    private Handler handler;
    private Runnable tickTask = new Runnable() {

        @Override
        public void run() {
            if (!finished) {
                // With totalTime 3000 and interval 1000, the runs at elapsed 1000, 2000 and 3000
                // only tick; the run at 4000 exceeds the total, so onFinish follows its tick.
                elapsed += interval;

                if (elapsed > totalTime) {
                    finished = true;

                    if (callback != null) {
                        // onTick receives the interval, not the time remaining.
                        callback.onTick(interval);
                        callback.onFinish();
                    }
                } else {
                    if (callback != null) {
                        callback.onTick(interval);
                    }
                    handler.postDelayed(tickTask, interval);
                }
            }
        }
    };

    public CountdownTimer(long totalTime, long interval) {
        this.totalTime = totalTime;
        this.interval = interval;
        // Handler() attaches to the calling thread's Looper, so the timer must be built on such a
        // thread, and every run happens there.
        handler = new Handler();
    }


    public void start() {
        if (handler != null) {
            handler.postDelayed(tickTask, interval);
        }
    }


    public void cancel() {
        // finished is never reset, so calling start after cancel posts a task that returns at
        // once.
        finished = true;

        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
    }
}
