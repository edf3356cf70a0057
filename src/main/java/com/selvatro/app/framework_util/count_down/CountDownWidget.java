package com.selvatro.app.framework_util.count_down;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Locale;

/**
 * 倒计时控件：基于 CountDownThread 每秒回调剩余时间（"HH:mm:ss"），结束时回调 timeEnded；
 * showParent 不为空时在其中用 CountDownTextView 显示剩余时间
 */
public class CountDownWidget {
    private Context mContext;
    private ViewGroup mShowParent;
    private CountDownTextView mCountDownTextView;
    private CountDownThread mCountDownThread;
    private CountDownEachSecCb mCountDownEachSecCb;

    public CountDownWidget(Context context, ViewGroup showParent) {
        mContext = context;
        mShowParent = showParent;
    }

    public void beginCountDown(int beginSec, long endSec, final CountDownEndCb endCb) {
        release();
        if (mShowParent != null && mCountDownTextView == null) {
            mCountDownTextView = new CountDownTextView(mContext);
            mShowParent.addView(mCountDownTextView);
        }
        mCountDownThread = new CountDownThread(beginSec, endSec, new CountDownThread.CountDownThreadCb() {
            @Override
            public void showNowValue(long value) {
                String rest = formatSec(value);
                if (mCountDownTextView != null) {
                    mCountDownTextView.setText(rest);
                }
                if (mCountDownEachSecCb != null) {
                    mCountDownEachSecCb.currentSecRest(rest);
                }
            }

            @Override
            public void timeEnded() {
                if (endCb != null) {
                    endCb.timeEnded();
                }
            }
        });
        mCountDownThread.beginCountDownThread();
    }

    /**
     * 秒数格式化，如 75 -> "00:01:15"
     */
    private static String formatSec(long sec) {
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, (sec % 3600) / 60, sec % 60);
    }

    public void setCountDownEachSecCb(CountDownEachSecCb cb) {
        mCountDownEachSecCb = cb;
    }

    public void release() {
        if (mCountDownThread != null) {
            mCountDownThread.release();
            mCountDownThread = null;
        }
    }

    public interface CountDownEndCb {
        void timeEnded();
    }

    public interface CountDownEachSecCb {
        void currentSecRest(String currentSecRest);
    }
}
