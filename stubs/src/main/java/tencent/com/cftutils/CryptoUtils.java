/*
 * Stands in for the pay SDK's crypto library (cftutils, the maker's native library, not served by
 * any registry): digests, keyed signs and AES with keys made from text, done with the JDK.
 */
package tencent.com.cftutils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
	private static final CryptoUtils sInstance = new CryptoUtils();

	public static CryptoUtils getInstance() {
		return sInstance;
	}

	static byte[] digest(String algorithm, byte[] data) {
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static byte[] hmac(String algorithm, byte[] key, byte[] data) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, algorithm));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** AES over the data with the first 16 bytes of the key text's SHA-256; null if it fails. */
	static byte[] aes(int mode, byte[] data, String key) {
		if (data == null || data.length == 0 || key == null) {
			return null;
		}
		try {
			byte[] k = new byte[16];
			System.arraycopy(digest("SHA-256", key.getBytes("UTF-8")), 0, k, 0, 16);
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(k, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}

	/** The MD5 of the text, in hex. */
	public String hashString(String text) {
		try {
			return hex(digest("MD5", (text == null ? "" : text).getBytes("UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A key made from the text: the SHA-256 of it, in hex. */
	public String hashKey(String text) {
		return hex(digest("SHA-256", (text == null ? "" : text).getBytes()));
	}

	public String hashBytes(byte[] bytes) {
		return hex(digest("SHA-256", bytes));
	}

	/** Mode 0 encrypts, 1 decrypts; null for no data or a wrong key. */
	public byte[] crypt(byte[] data, String key, int mode) {
		return aes(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, data, key);
	}

	public byte[] encrypt(byte[] data, String key) {
		return crypt(data, key, 0);
	}

	public byte[] decrypt(byte[] data, String key) {
		return crypt(data, key, 1);
	}

	/** HMAC-SHA1 of the text with the key, in hex. */
	public String sign(String text, String key) {
		return hex(hmac("HmacSHA1", key.getBytes(), text.getBytes()));
	}
}
