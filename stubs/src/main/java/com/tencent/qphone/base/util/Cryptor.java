// Stands in for the messaging platform SDK's cipher (not part of this build). The code here does not
// show the platform's algorithm, so this stand-in uses its own: AES in CBC mode with a random IV put
// before the cipher text, keyed by the SHA-256 of the given key. What it encrypts only this class
// decrypts; it cannot read data made by the platform's cipher.
package com.tencent.qphone.base.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cryptor {
	private static final int IV_LENGTH = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	private static SecretKeySpec keyOf(byte[] key) throws Exception {
		byte[] k = MessageDigest.getInstance("SHA-256").digest(key == null ? new byte[0] : key);
		byte[] k16 = new byte[16];
		System.arraycopy(k, 0, k16, 0, 16);
		return new SecretKeySpec(k16, "AES");
	}

	/** The data encrypted with the key; null when data is null or encryption fails. */
	public byte[] encrypt(byte[] data, byte[] key) {
		if (data == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			RANDOM.nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
			byte[] body = c.doFinal(data);
			byte[] out = new byte[IV_LENGTH + body.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(body, 0, out, IV_LENGTH, body.length);
			return out;
		} catch (Exception e) {
			return null;
		}
	}

	/** The data that encrypt made with the same key; null when it was not such data. */
	public byte[] decrypt(byte[] data, byte[] key) {
		if (data == null || data.length <= IV_LENGTH) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(data, 0, IV_LENGTH));
			return c.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (Exception e) {
			return null;
		}
	}
}
