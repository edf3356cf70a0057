package com.selvatro.app.framework_util.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具：判空、比较、编码与数值解析（解析失败返回 0 / false）
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 比较两个字符串是否相同（null 与 "" 视为相同）
     */
    public static boolean compareTwoStr(String a, String b) {
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    /**
     * URL 编码（UTF-8）
     */
    public static String encodingStr(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static int parseToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按16进制解析，如 "FF" -> 255
     */
    public static int parseToInt16(String str) {
        try {
            return Integer.parseInt(str.trim(), 16);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseToLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseToDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean parseToBoolean(String str) {
        return parseToBoolean(str, false);
    }

    /**
     * "true"（不区分大小写）或 "1" 为 true，"false" 或 "0" 为 false，其他返回默认值
     */
    public static boolean parseToBoolean(String str, boolean defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        String s = str.trim();
        if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
            return false;
        }
        return defaultValue;
    }
}
