/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as standard Base64. The constructor builds the key spec from the whole key string and
 * the IV from its first 16 bytes. encrypt and decrypt each build a fresh Cipher from those two
 * specs.
 */
package com.selvatro.app.framework_util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密 解密 工具类
 */
public class AESUtils {
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;

    /**
     * SecretKeySpec accepts any length, so a key that is not 16, 24 or 32 bytes passes here and
     * fails only when a Cipher is initialised.
     */
    public AESUtils(String key) {
        try {
            // 获取密钥的字节数组
            byte[] keyBytes = key.getBytes();

            // 初始化向量IV，取密钥的前16个字节
            byte[] ivBytes = new byte[16]; // AES块大小为128位 即16个字节
            // The key must be at least 16 bytes in the platform default charset, or this copy
            // throws and the constructor rethrows it as IllegalArgumentException.
            System.arraycopy(keyBytes, 0, ivBytes, 0, ivBytes.length);

            // 创建密钥和初始化向量的规范
            keySpec = new SecretKeySpec(keyBytes, "AES");
            ivSpec = new IvParameterSpec(ivBytes);

        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

    }

    /**
     * byte[] -> Base64 字符串
     *
     * @param bytes
     * @return
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Base64 字符串 -> byte[]
     *
     * @param src
     * @return
     */
    public static byte[] base64Decode(String src) {
        return Base64.getDecoder().decode(src);
    }

    /**
     * 加密
     *
     * @param orgStr
     * @return
     */
    public String encrypt(String orgStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Any failure, including a key length AES rejects, is printed and turns into a null
            // result, so callers must check for null.
            byte[] encrypted = cipher.doFinal(orgStr.getBytes("UTF-8"));

            return base64Encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     *
     * @param encStr 加密的字符串
     * @return
     */
    public String decrypt(String encStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Reverses encrypt: Base64 decode, then AES/CBC with the same key and IV. Bad Base64,
            // a wrong key or broken padding all end in null.
            byte[] decrypted = cipher.doFinal(base64Decode(encStr));
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
