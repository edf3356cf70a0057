package app.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时：每 interval 回调一次剩余毫秒数，到 0 回调 onFinish；pause 记下剩余时间，resume 接着走
 */
public abstract class CountDownTimer2 {
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;
    private long stopAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish();
                return;
            }
            onTick(left);
            if (running) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CountDownTimer2(long millisInFuture, long interval) {
        this.millisLeft = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        stopAt = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void pause() {
        if (running) {
            millisLeft = Math.max(0, stopAt - SystemClock.elapsedRealtime());
            cancel();
        }
    }

    public synchronized void resume() {
        if (!running && millisLeft > 0) {
            start();
        }
    }
}
