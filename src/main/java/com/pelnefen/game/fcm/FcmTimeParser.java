package com.pelnefen.game.fcm;

/**
 * 时间串转为 HHmmss 形式的整数，如 "22:00:00" 或 "220000" 得 220000，"0800" 得 80000；无法解析时为 -1
 */
public class FcmTimeParser {

    public static int parseTimeCode(String time) {
        if (time == null) {
            return -1;
        }
        String digits = time.replaceAll("[^0-9]", "");
        if (digits.length() == 4) {
            digits = digits + "00";
        }
        if (digits.length() != 6) {
            return -1;
        }
        return Integer.parseInt(digits);
    }
}
