/*
 * Converts between Date, Calendar, millisecond values and fixed-pattern strings, and compares
 * dates by calendar day, week or a day-number range. Most string helpers expect the 14-digit
 * yyyyMMddHHmmss layout. They run SimpleDateFormat.parse first, so bad input fails before
 * formatting, and then slice month, day, hour and minute straight from the raw characters. The
 * parsed Date is used only for the weekday. Failures are printed and turned into an empty string,
 * null or a skipped update, not thrown. All Calendar work uses the default time zone and locale.
 */
package com.selvatro.app.framework_util.data_tool;

import android.widget.TextView;

import com.selvatro.app.framework_util.common.StringUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    //获取偏移若干天后的日期
    public static Date getOffsetDate(Date date, long dateOffer) {
        if (date == null) {
            date = new Date();
        }
        if (0 == dateOffer) {
            return date;
        }
        return transferLongToDate(date.getTime() + dateOffer * 24 * 60 * 60 * 1000);
    }

    public static String getCurrentTimeMillis() {
        return System.currentTimeMillis() + "";
    }

    public static Date transferLongToDate(Long time) {
        return new Date(time);
    }

    /**
     * Builds an eight-digit yyyyMMdd string, or today's when date is null, with month and day
     * zero-padded through formatXX; month 3 and day 7 become "03" and "07".
     */
    public static String getDateYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        return y + "" + (formatXX(m) + "") + (formatXX(d) + "");
    }

    public static int getDateD(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        int d = calendar.get(Calendar.DATE);
        return d;
    }

    /**
     * Pads only single-digit non-negative values, so 5 gives "05" and 12 stays "12".
     */
    public static String formatXX(int n) {

        if (n < 10) {
            return "0" + n + "";
        } else {
            return n + "";
        }
    }

    /**
     * Inclusive range test on whole days. Each date becomes a yyyyMMdd integer, and numeric order
     * matches calendar order for four-digit years, so times of day are ignored. Null arguments
     * count as today, through getDateYMD.
     */
    public static boolean isInTwoDay(Date One, Date Two, Date date) {
        try {
            int one = Integer.parseInt(DateUtils.getDateYMD(One));
            int two = Integer.parseInt(DateUtils.getDateYMD(Two));
            int now = Integer.parseInt(DateUtils.getDateYMD(date));
            if (now >= one && now <= two) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when day falls on a later calendar day than oldD; the same day with a later time
     * returns false.
     */
    public static boolean isAfter(Date oldD, Date day) {
        try {
            int old = Integer.parseInt(DateUtils.getDateYMD(oldD));
            int now = Integer.parseInt(DateUtils.getDateYMD(day));
            if (now > old) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回date的周几（星期X）
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return getWeekOfDate(c);
    }

    /**
     * 日历方法返回星期几
     *
     * @param c
     * @return
     */
    public static String getWeekOfDate(Calendar c) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * Monday-based numbering: Sunday maps to 7 and Monday through Saturday map to 1 through 6.
     */
    public static int getWeekIndexOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        int[] weekDays2 = new int[]{7, 1, 2, 3, 4, 5, 6};
        return weekDays2[w];
    }

    public static String getYmdHmsS() {
        Date date = new Date();
        String nowTimeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date); // 当前时间
        return nowTimeStamp;
    }

    public static String getYmdHms() {
        Date date = new Date();
        String nowTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(date); // 当前时间
        return nowTimeStamp;
    }


    public static String getYmd() {
        Date date = new Date();
        String currentTimeStamp = new SimpleDateFormat("yyyyMMdd").format(date); // 当前时间
        return currentTimeStamp;
    }

    /**
     * The month, day, hour and minute are copied from the input characters as written, so zero
     * padding stays. Any parse or substring failure returns the empty string.
     */
    public static String getDateyyyyMMddHHmmss(String datetime) { // yyyyMMddHHmmss => MM/dd EEE HH:mm

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sDate = "";
        try {
            java.util.Date d = simpleDateFormat.parse(datetime);
            sDate = datetime.substring(4, 6) + "/" + datetime.substring(6, 8);
            sDate += " " + DateUtils.getWeekOfDate(d);
            sDate += " " + datetime.substring(8, 10) + ":" + datetime.substring(10, 12);
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public static String getDateyyyyMMddHHmmss2(String datetime) { // yyyyMMddHHmmss => MM月dd日 EEE HH:mm

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sDate = "";
        try {
            java.util.Date d = simpleDateFormat.parse(datetime);
            sDate = datetime.substring(4, 6) + "月" + datetime.substring(6, 8) + "日";
            sDate += " " + DateUtils.getWeekOfDate(d);
            sDate += " " + datetime.substring(8, 10) + ":" + datetime.substring(10, 12);
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    /**
     * istoday only decides whether the weekday label is put between the date and the time.
     */
    public static String getDateyyyyMMddHHmmss3(String datetime, boolean istoday) { // yyyyMMddHHmmss => MM月dd日 [EEE] HH:mm

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sDate = "";
        try {
            java.util.Date d = simpleDateFormat.parse(datetime);
            sDate = datetime.substring(4, 6) + "月" + datetime.substring(6, 8) + "日";
            if (istoday) {
                sDate += " " + DateUtils.getWeekOfDate(d);
            }
            sDate += " " + datetime.substring(8, 10) + ":" + datetime.substring(10, 12);
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    /**
     * Unlike the sibling methods, the values come from a Calendar, so month, day and hour are not
     * padded and only the minute is; 9 o'clock and 5 minutes becomes "9:05". On failure both
     * elements stay null.
     */
    public static String[] getDateyyyyMMddHHmmss4(String datetime) { // yyyyMMddHHmmss => [M月d日, EEE H:mm]

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sDate[] = new String[2];
        try {
            Date date = simpleDateFormat.parse(datetime);
            Calendar calendar = Calendar.getInstance();
            if (date != null) calendar.setTime(date);
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int minut = calendar.get(Calendar.MINUTE);

            sDate[0] = m + "月" + d + "日";
            sDate[1] = DateUtils.getWeekOfDate(calendar) + " " + h + ":" + DateUtils.formatXX(minut);
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public static String getDateyyyyMMdd2(String datetime) { // yyyyMMddHHmmss => MM月dd日 EEE

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sDate = "";
        try {
            java.util.Date d = simpleDateFormat.parse(datetime);
            sDate = datetime.substring(4, 6) + "月" + datetime.substring(6, 8) + "日";
            sDate += " " + DateUtils.getWeekOfDate(d);
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sDate;
    }

    /**
     * The result keeps a leading space so callers can append it directly after a date label. The
     * parse only validates the input.
     */
    public static String getHHmmss2(String datetime) { // yyyyMMddHHmmss => " HH:mm"

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String sDate = "";
        try {
            java.util.Date d = simpleDateFormat.parse(datetime);
            sDate = " " + datetime.substring(8, 10) + ":" + datetime.substring(10, 12);
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 参数为yyyyMMddHHmmss
     *
     * @param datetime
     * @return
     */
    public static Date toDate(String datetime) { // yyyyMMddHHmmss => Date
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        try {
            date = simpleDateFormat.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Year, month and day-of-month are compared in the default time zone, so two instants on the
     * same local day match whatever their times.
     */
    public static boolean areSameDay(Date date1, Date date2) {
        Calendar calD1 = Calendar.getInstance();
        calD1.setTime(date1);

        Calendar calD2 = Calendar.getInstance();
        calD2.setTime(date2);

        if (calD1.get(Calendar.YEAR) == calD2.get(Calendar.YEAR))
            if (calD1.get(Calendar.MONTH) == calD2.get(Calendar.MONTH))
                if (calD1.get(Calendar.DAY_OF_MONTH) == calD2.get(Calendar.DAY_OF_MONTH))
                    return true;

        return false;
    }

    /**
     * Calendar.add rolls the year over, so the year and day-of-year check also holds when tomorrow
     * is in the next year.
     */
    public static boolean isTomorrowDay(Date date) {
        Date dates = new Date(System.currentTimeMillis());
        Calendar calD1 = Calendar.getInstance();
        calD1.setTime(dates);

        Calendar calD2 = Calendar.getInstance();
        calD2.setTime(date);

        calD1.add(Calendar.DAY_OF_YEAR, 1);
        if (calD2.get(Calendar.YEAR) == calD1.get(Calendar.YEAR))

            if (calD2.get(Calendar.DAY_OF_YEAR) == calD1.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }

        return false;
    }

    public static Date getTomoData() {
        final String[] big = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] small = {"4", "6", "9", "11"};
        List<String> bigList = Arrays.asList(big);
        List<String> smallList = Arrays.asList(small);

        Calendar calendar = Calendar.getInstance();
        int tomorrow = 1;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 处理大小月
        if (day == 30) {
            if (bigList.contains(String.valueOf(month))) day = 31;
            if (!smallList.contains(String.valueOf(month))) tomorrow = day;
            else if (month != 12) month += 1;
            else {
                month = 1;
                year = year + 1;
            }
        } else if (day != 31) {
            // 直接加一天
            tomorrow = day + 1;
        }
        // 处理12月份
        else if (month != 12) {
            month += 1;
        } else {
            month = 1;
            year = year + 1;
        }
        String dateString = String.valueOf(year) + formatXX(month) + formatXX(tomorrow);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            return simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tests whether both dates share a WEEK_OF_YEAR, not a day. Across adjacent years it only
     * accepts the case where the earlier date is in December, since Calendar can number
     * late-December days as week 1 of the next year.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // subYear==0,说明是同一年
        if (subYear == 0) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) return true;
        }
        // subYear==1,说明cal比cal2大一年;java的一月用"0"标识，那么12月用"11"表示
        else if (subYear == 1 && cal2.get(Calendar.MONTH) == 11) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) return true;

        }
        // subYear==-1,说明cal比cal2小一年
        else if (subYear == -1 && cal1.get(Calendar.MONTH) == 11) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) return true;
        }
        return false;
    }

    /**
     * Gives the span as "N天M小时", rounding any leftover minutes up to a full hour. For 1 day 23
     * hours 10 minutes, hours becomes 24 and then carries into days, giving "2天". Empty or "0"
     * inputs, a span of zero or less, or parse failures return "".
     */
    public static String formatRentDuration(String startTimeStr, String endTimeStr) {
        StringBuilder sb = new StringBuilder();

        if (StringUtil.isEmpty(startTimeStr) || StringUtil.isEmpty(endTimeStr) || "0".equals(startTimeStr) || "0".equals(endTimeStr))
            return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            Date startdate = simpleDateFormat.parse(startTimeStr);
            long start = startdate.getTime();
            long end = simpleDateFormat.parse(endTimeStr).getTime();
            long timeSpan = (end - start) / 1000; // 秒
            if (timeSpan > 0) {

                long days = timeSpan / (60 * 60 * 24);

                long hours = timeSpan % (60 * 60 * 24) / 3600;

                long minute = timeSpan % (60 * 60 * 24) % 3600 / 60;
                if (minute > 0) {
                    hours = hours + 1;
                }
                days = days + hours / 24;
                hours = hours % 24;
                if (hours >= 24) {
                    days = days + 1;
                    hours = 0;
                }

                if (days > 0)
                    sb.append(days + "天");
                if (hours > 0)
                    sb.append(hours + "小时");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Gives "M.d - M.d" with no zero padding, from two yyyyMMddHHmmss strings.
     */
    public static String getFilterFormart(String startTimeStr, String endTimeStr) {

        Date start = DateUtils.toDate(startTimeStr);
        Date end = DateUtils.toDate(endTimeStr);

        Calendar mCalendar = Calendar.getInstance();
        String sTime = "";
        mCalendar.setTime(start);
        sTime = (mCalendar.get(Calendar.MONTH) + 1) + "." + mCalendar.get(Calendar.DAY_OF_MONTH) + " - ";
        mCalendar.setTime(end);
        sTime += (mCalendar.get(Calendar.MONTH) + 1) + "." + mCalendar.get(Calendar.DAY_OF_MONTH);

        return sTime;
    }

    /**
     * On a parse failure the method returns before setText, so the TextView keeps its previous
     * text.
     */
    public static void formartATv(TextView tv, String dateTimeStr) {
//        04/01 周二 00:30    //MM/dd EEE HH:mm
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDaye = "";
        try {
            Date date = simpleDateFormat.parse(dateTimeStr);
            strDaye = getWeekOfDate(date);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String strM_d = dateTimeStr.substring(4, 6) + "/" + dateTimeStr.substring(6, 8);
        String strh_m = dateTimeStr.substring(8, 10) + ":" + dateTimeStr.substring(10, 12);

        tv.setText(strM_d + " " + strDaye + " " + strh_m);
    }

    /**
     * Splits the same pieces across three views: tv1 gets the date, tv2 the time and tv3 the
     * weekday. No view changes if parsing fails.
     */
    public static void formart3Tv(TextView tv1, TextView tv2, TextView tv3, String dateTimeStr) {
//        04/01 周二 00:30    //MM/dd EEE HH:mm
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDaye = "";
        try {
            Date date = simpleDateFormat.parse(dateTimeStr);
            strDaye = getWeekOfDate(date);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String strM_d = dateTimeStr.substring(4, 6) + "/" + dateTimeStr.substring(6, 8);
        String strh_m = dateTimeStr.substring(8, 10) + ":" + dateTimeStr.substring(10, 12);

        tv1.setText(strM_d);
        tv2.setText(strh_m);
        tv3.setText(strDaye);
    }

    // yyyyMMddHHmmss 加上偏移量（毫秒）后仍返回 yyyyMMddHHmmss
    public static String addOffsetSec(String datetime, long offsetSec) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d = null;
        try {
            d = simpleDateFormat.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Calendar gregorianCalendar = Calendar.getInstance();
        gregorianCalendar.setTime(d);
        addOffsetSec(gregorianCalendar, offsetSec);

        return simpleDateFormat.format(gregorianCalendar.getTime());
    }

    /**
     * Changes the passed Calendar in place and returns the same instance.
     */
    private static Calendar addOffsetSec(Calendar calendar, long offsetSec) {
        calendar.setTimeInMillis(calendar.getTimeInMillis() + offsetSec);
        return calendar;
    }

    // 字符串转换成日期 yyyy-MM-dd HH:mm:ss
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }
}
