/*
 * Turns a Base64 string into plain bytes by decoding it, DES/CBC/PKCS5-decrypting the result and
 * Base64-decoding that output again.
 */
package ad.core;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesDecryptor {
	/**
	 * This array serves as the CBC IV, and the one below serves as the DES key material.
	 */
	private static final byte[] keyBytes = { 0x33, 0x63, 0x37, 0x62, (byte)0xA1, (byte)0xA7, (byte)0xA4, (byte)0xBF };
	// 8-byte DES key material (placeholder value)
	private static final byte[] ivBytes = { 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Any failure, including null input or a null result from decryptBytes, ends in the catch and
	 * returns "". The bytes become a String in the platform default charset.
	 */
	public static String decrypt(String value) {
		String result = "";
		try {
			byte[] bytes = decryptBytes(value.getBytes(), value.length());
			result = new String(bytes);
		} catch (Exception ignored) {

		}
		return result;
	}

	/**
	 * valueLength is not read; the whole array is decoded. Returns null if any step throws.
	 */
	public static byte[] decryptBytes(byte[] values, int valueLength) {
		byte[] decodeBytes;
		try {
			DESKeySpec keyspec = new DESKeySpec(ivBytes);
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey key = factory.generateSecret(keyspec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(keyBytes));
			byte[] decodedBytes = Base64.decode(values, 0, values.length, 0);
			byte[] secretBytes = cipher.doFinal(decodedBytes);
			decodeBytes = Base64.decode(secretBytes, 0, secretBytes.length, 0);
			return decodeBytes;
		} catch (Exception ignored) {

		}
		return null;
	}
}
