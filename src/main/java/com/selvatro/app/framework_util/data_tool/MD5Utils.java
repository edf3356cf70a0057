/*
 * Computes MD5 digests as lowercase hexadecimal text, for strings and for file contents. The
 * string path hashes the text's default-charset bytes and pads each byte to two hex digits. The
 * file path streams the file through the digest in 1024-byte chunks and hands the result to
 * bytesToHexString.
 */
package com.selvatro.app.framework_util.data_tool;

import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {


    /**
     * A null or empty input returns "" without hashing. Masking with 0xff turns negative bytes
     * into 0 to 255, so -1 becomes "ff", and 10 becomes "a", padded to "0a".
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "" + ((int) (Math.random() * Integer.MAX_VALUE) + 1);
        }
    }

    /**
     * 获取文件的MD5
     *
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            CloseUtils.closeIOQuietly(in);
            return null;
        }
        return bytesToHexString(digest.digest());
    }

    /**
     * Returns null, not "", for a null or empty array. Each byte becomes two hex digits, so a
     * 16-byte MD5 gives 32 characters.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

}
