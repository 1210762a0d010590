/*
 * Encrypts text with DES in CBC mode with PKCS5 padding and turns bytes into lowercase hex;
 * encryptPassword chains both with a fixed key and returns null on any failure.
 */
package com.oa.prirolin.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

	// The key bytes also serve as the IV.
	public static byte[] encryptDes(String data, String password)
			throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The key must encode to exactly 8 UTF-8 bytes: fewer fails here, and more makes the IV
		// too long for DES, so init throws.
		DESKeySpec keySpec = new DESKeySpec(password.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey key = keyFactory.generateSecret(keySpec);
		IvParameterSpec iv = new IvParameterSpec(password.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, key, iv);
		byte encryptedData[] = cipher.doFinal(data.getBytes("UTF-8"));
		return encryptedData;
	}

	public static String encryptPassword(String password) {
		try {
			byte[] encryptedPassword = encryptDes(password, "CHANGEME");
			return toHex(encryptedPassword);
		} catch (Exception e) {
			return null;
		}
	}

	public static String toHex(byte[] byteArray) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Masking with 0xff gives 0 to 255 instead of a negative int: byte -1 becomes ff, byte
			// 10 becomes a and is padded to 0a, so the output has two characters per byte.
			String hexNumber = Integer.toHexString(0xff & byteArray[i]);
			if (hexNumber.length() < 2) {
				hexNumber = "0" + hexNumber;
			}
			buffer.append(hexNumber);
		}
		return buffer.toString();
	}
}
