/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex characters.
 */
package com.vv.video;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String str) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("utf-8")); // 信息摘要
            char[] hexDigits = "0123456789ABCDEF".toCharArray();
            StringBuilder hex = new StringBuilder(2 * bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                // The high nibble comes first, and the mask drops sign extension of negative
                // bytes; for example, byte 0xAB appends 'A' and then 'B'.
                hex.append(hexDigits[(bytes[i] >> 4) & 0x0f]);
                hex.append(hexDigits[bytes[i] & 0x0f]);
            }
            result = hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
