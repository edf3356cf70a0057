package com.pelnefen.game.fcm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 今日游戏时长（LimitCountdown 累计）与可玩时段内的时长（TimeWindowCountdown 累计），跨天清零
 */
public class FcmPlayTimeTracker {
    private static String day;
    private static long playTime;
    private static long periodPlayTime;

    public static synchronized void addPlayTime(long millis) {
        checkDay();
        playTime += millis;
    }

    public static synchronized void addPeriodPlayTime(long millis) {
        checkDay();
        periodPlayTime += millis;
    }

    public static synchronized long getPlayTime() {
        checkDay();
        return playTime;
    }

    public static synchronized long getPeriodPlayTime() {
        checkDay();
        return periodPlayTime;
    }

    private static void checkDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (!today.equals(day)) {
            day = today;
            playTime = 0;
            periodPlayTime = 0;
        }
    }
}
