package com.selvatro.app.framework_util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时统计本应用的下行网速，结果以 Message(what = 101010, obj = "x.x kb/s") 发给 handler
 */
public class NetSpeedUtils {
    private static final int MSG_NET_SPEED = 101010;
    private Context mContext;
    private NetSpeed mNetSpeed;
    private Handler mHandler;
    private long mDelayTime = 0;
    private long mPeriodTime = 1000;
    private Timer mTimer;

    public NetSpeedUtils(Context context, NetSpeed netSpeed, Handler handler) {
        mContext = context;
        mNetSpeed = netSpeed;
        mHandler = handler;
    }

    public NetSpeedUtils setDelayTime(long delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public NetSpeedUtils setPeriodTime(long periodTime) {
        mPeriodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        stopSpeedTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(MSG_NET_SPEED, mNetSpeed.getNetSpeed(mContext.getApplicationInfo().uid));
                mHandler.sendMessage(msg);
            }
        }, mDelayTime, mPeriodTime);
    }

    /**
     * 停止统计，结束定时线程
     */
    public void stopSpeedTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 两次采样之间的下行字节数 / 时间
     */
    public static class NetSpeed {
        private long mLastTotalRxBytes = -1;
        private long mLastTimeStamp = 0;

        public String getNetSpeed(int uid) {
            long total = TrafficStats.getUidRxBytes(uid);
            if (total == TrafficStats.UNSUPPORTED) {
                total = TrafficStats.getTotalRxBytes();
            }
            long now = System.currentTimeMillis();
            double speed = 0;
            if (mLastTotalRxBytes >= 0 && now > mLastTimeStamp) {
                speed = (total - mLastTotalRxBytes) * 1000.0 / 1024 / (now - mLastTimeStamp);
            }
            mLastTotalRxBytes = total;
            mLastTimeStamp = now;
            return String.format(Locale.US, "%.1f kb/s", speed);
        }
    }
}
