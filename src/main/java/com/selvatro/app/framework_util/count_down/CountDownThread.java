/*
 * Counts a value down from a begin value to an end value, one step per second, on a background
 * thread, and reports each step on the handler's thread. The worker decrements the shared value
 * under a lock and posts message 0. The handler reads the value, passes it to showNowValue, and
 * calls timeEnded once the value equals the end value. release stops the worker and drops any
 * pending message. beginCountDownThread calls release first, then carries on from the current
 * value, not from the begin value.
 */
package com.selvatro.app.framework_util.count_down;

import android.os.Handler;
import android.os.Message;

public class CountDownThread {

    long mBeginValue;
    long mEndValue;
    long mNowValue;

    CountDownThreadCb mCountDownThreadCb;
    private boolean isTreadRun = false;

    public CountDownThread(long mBeginValue, long mEndValue, CountDownThreadCb mCountDownThreadCb) {
        this.mBeginValue = mBeginValue;
        this.mEndValue = mEndValue;
        this.mCountDownThreadCb = mCountDownThreadCb;

        this.mNowValue = mBeginValue;
    }

    /**
     * Returns true while the value is above the end value, whether or not a worker is running.
     */
    public boolean isRun() {
        return mNowValue > mEndValue;
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs it. This
     * object must therefore be created on a looper thread, where both callbacks then run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mCountDownThreadCb.showNowValue(mNowValue);
                //如果时间到了
                if (mNowValue == mEndValue) {
                    mCountDownThreadCb.timeEnded();
                } else {
                    if (mNowValue < mEndValue && mCDThread != null) {
                        mCDThread.interrupt();
                        mCDThread = null;
                    }
                }
            }
        }
    };

    private Thread mCDThread;

    public void beginCountDownThread() {
        release();
        isTreadRun = true;

        mCDThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    if (mNowValue > mEndValue) {
                        // The value is decremented after the sleep, just before its message, so the
                        // handler shows the value of this second (an interrupted sleep keeps it).
                        try {
                            if (isTreadRun) {
                                Thread.sleep(1000); // sleep 1000ms
                                synchronized (CountDownThread.this) {
                                    if (isTreadRun && !Thread.currentThread().isInterrupted()) {
                                        // With begin 3 and end 0, the handler shows 2, 1 and 0
                                        // over about three seconds, then calls timeEnded. The
                                        // begin value itself is never reported by this class.
                                        mNowValue--;
                                        //每次执行前先清除上次的
                                        mHandler.removeMessages(0);
                                        mHandler.sendEmptyMessage(0);
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            // An interrupt from release during the sleep lands here and ends the
                            // worker without changing the value.
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        });
        mCDThread.start();
    }

    public void release() {
        if (mCDThread != null) {
            // Clearing the flag under the same lock the worker holds while decrementing means that
            // no further step happens once release has returned.
            synchronized (this) {
                isTreadRun = false;
                mHandler.removeMessages(0);
                mCDThread.interrupt();
                mCDThread = null;
            }
        }
    }

    public interface CountDownThreadCb {
        void showNowValue(long value);

        void timeEnded();
    }
}
