/*
 * Checks for exactly 11 digits starting with 1; matches() needs the whole string, so null, empty,
 * a trailing space or 12 digits give false.
 */
package com.selvatro.app.framework_util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelNumMatchUtils {
    public static boolean isMobileNumber(String number) {
        boolean isMatch = false;
        if (!TextUtils.isEmpty(number)) {
            Pattern pattern = Pattern.compile("1\\d{10}");
            Matcher matcher = pattern.matcher(number);
            isMatch = matcher.matches();
        }
        return isMatch;
    }
}
