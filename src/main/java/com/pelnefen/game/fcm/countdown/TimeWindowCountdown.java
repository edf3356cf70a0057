/*
 * Countdown that enforces an allowed time-of-day window taken from FcmConfig. Every tick credits
 * one interval of period play time, then compares the current clock with the window. When the
 * clock is outside the window, it shows either the exit dialog or a message dialog, depending on
 * forceExit. When the total time runs out, onFinish shows the same kind of dialog with a holiday
 * or workday message. Message text comes from the config when present, and otherwise from string
 * resources of the held Activity.
 */
package com.pelnefen.game.fcm.countdown;

import android.app.Activity;
import android.text.TextUtils;

import com.pelnefen.game.fcm.FcmDialog;
import com.pelnefen.game.fcm.FcmPlayTimeTracker;
import com.pelnefen.game.fcm.FcmTimeParser;
import com.pelnefen.game.fcm.R;
import com.pelnefen.game.fcm.model.FcmConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeWindowCountdown extends CountdownTimer {
    public static final String TAG3 =  TimeWindowCountdown.class.getSimpleName();

    public WeakReference activityRef;

    long totalTime2;
    FcmDialog dialog = null;
    int startTime;
    int endTime;

    /**
     * HHmmss in the default time zone, so 21:30:05 formats as 213005.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    long tickInterval;
    FcmConfig config;
    boolean forceExit;
    boolean holiday = false;

    public TimeWindowCountdown(Activity activity, boolean forceExit, long totalTime, long interval, FcmConfig config) {
        super(totalTime, interval);
        activityRef = new WeakReference(activity);
        this.forceExit = forceExit;
        this.totalTime2 = totalTime;
        this.tickInterval = interval;

        this.config = config;
        // config must not be null, because it is read here unconditionally.
        this.startTime = config.obtainStartTime();
        this.endTime = config.obtainEndTime();
        // Only the value 1 counts as a holiday; any other value selects the workday message in
        // onFinish.
        this.holiday = (config.is_holiday == 1);

        this.callback = new CountdownCallback() {

            @Override
            public void onTick(long millisUntilFinished) {
                TimeWindowCountdown.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                TimeWindowCountdown.this.onFinish();
            }
        };
    }

    public void onTick(long millisUntilFinished) {
        LetoTrace.d(TAG3, "onTick: countdown " + totalTime2 + "  ----- onTick " + millisUntilFinished);
        Activity activity = (Activity) activityRef.get();
        // Play time is credited before the Activity check, so it keeps accumulating even after the
        // Activity is gone.
        FcmPlayTimeTracker.addPeriodPlayTime(tickInterval);

        if (activity == null) return;
        long timeCode = getCurrentTimeCode();
        // The dialog is requested on every tick for as long as the clock stays outside the window.
        if (timeCode > endTime || timeCode < startTime) {
            if (!forceExit){
                dialog = FcmDialog.showExitDialog(activity.getFragmentManager(),  true);
            } else{
                String content = "";
                if (config != null){
                    content = config.obtainMessageByType("play_time");
                }
                // Falls back to the resource text when the config has no play_time message.
                if (TextUtils.isEmpty(content)) {
                    content = loadString(R.string.leto_fcm_content_time);
                }
                dialog = FcmDialog.showMessageDialog(activity.getFragmentManager(), loadString(R.string.leto_warm_tip),
                     content, loadString(R.string.leto_ok_to_exit));
            }
        }
    }

    public void onFinish() {
        LetoTrace.d(TAG3, "onFinish");
        if (activityRef.get() == null)
            return;
        Activity activity = (Activity) activityRef.get();
        if (!forceExit){
            FcmDialog.showExitDialog(activity.getFragmentManager(), true);
        } else {
            String content = "";
            if (checkHoliday()){
                if (config != null) {
                    content = config.obtainMessageByType("holiday_time");
                }
                if (TextUtils.isEmpty(content)) {
                    content = loadString(R.string.leto_fcm_content_holiday);
                }
            } else {
                if (config != null) {
                    //非节假日
                    content = config.obtainMessageByType("normal_time");

                }
                if (TextUtils.isEmpty(content)) {
                    content = loadString(R.string.leto_fcm_content_workday);
                }
            }

            // Reached with an empty value only if loadString returned an empty string because the
            // Activity reference was cleared.
            if (TextUtils.isEmpty(content)) {
                content = loadString(R.string.leto_fcm_content_holiday);
            }
            FcmDialog.showMessageDialog(activity.getFragmentManager(), loadString(R.string.leto_warm_tip),
                  content, loadString(R.string.leto_ok_to_exit));
        }
    }

    private int getCurrentTimeCode() {
        String timeStr = timeFormat.format(new Date());
        return FcmTimeParser.parseTimeCode(timeStr);
    }

    /**
     * Returns an empty string instead of failing when the Activity has been collected.
     */
    private String loadString(int id) {
        if (activityRef.get() != null) {
            Activity activity = (Activity) activityRef.get();
            return activity.getString(id);
        }

        return "";
    }

    private boolean checkHoliday(){
        return this.holiday;
    }

}
