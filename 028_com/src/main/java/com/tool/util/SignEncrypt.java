/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding. The key is the UTF-8 bytes of a fixed
 * field, and the ciphertext comes back as Base64 text from Base64Codec.
 */
package com.tool.util;

import com.tool.sign.codec.Base64Codec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *使用固定密钥的 AES 加密
 *
 */
public final class SignEncrypt {
	private static String key = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";

	public static String encrypt(final String result) throws UnsupportedEncodingException, 
		InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
		BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Log2.info("encrypt", "encrypt called");
		// The byte count picks the AES key size, which must be 16, 24 or 32 bytes; any other
		// length makes init throw InvalidKeyException.
		final byte[] bytes = key.getBytes("utf-8");
		final SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 设置加密模式：CBC，填充模式：PKCS5Padding

		// The IV is a zero-filled array one cipher block long, which is 16 bytes for AES.
		final byte[] iv = new byte[cipher.getBlockSize()];
		final IvParameterSpec ivParams = new IvParameterSpec(iv);// 偏移向量
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParams);
		// result.getBytes() uses the platform default charset, not UTF-8 as the key does. Padding
		// rounds the input up to the next 16-byte multiple, so 20 bytes encrypt to 32.
		final byte[] encrypted = cipher.doFinal(result.getBytes());

		return new Base64Codec().encode(encrypted);// Base64 编码
	}
}
