/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and exchanges the
 * ciphertext as Base64. The key is one static field shared by every instance. Constructing with a
 * Context replaces it with a device-derived key, and the static encrypt and decrypt then use
 * whichever key was set last. The no-argument constructor leaves the key unchanged, so an instance
 * must be built with a Context before the device key applies.
 */
package com.tool.util;

import android.content.Context;
import android.text.TextUtils;

import com.tool.sign.SignNative;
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
 * Aes 加密解密工具
 *
 */
public final class AesCipher {

	static private String key = "12345678" ;
	
	public AesCipher( ) {
		
	}
	
	public AesCipher(final Context context) {
		final SignNative signNative = new SignNative() ;
		final String imei = ToolUtil.getMobileDeviceId(context) ;
		// Device ids of 32 or more characters are cut to their first 16 before the native key is
		// appended; shorter ids, and empty ones, are used whole.
		if( TextUtils.isEmpty( imei ) == false && imei.length() >= 32 ) {
			key = imei.substring( 0 , 16 ) + signNative.getAESKey() ;
		}else {
			key = ToolUtil.getMobileDeviceId(context) + signNative.getAESKey();
		}
	}

	/**
	 * 加密
	 *
	 * @param data
	 *            需要加密的内容
	 */
	public static String encrypt(final String data)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, 
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, 
			IllegalBlockSizeException, NoSuchPaddingException {
		// SecretKeySpec accepts any length, but cipher.init throws InvalidKeyException unless
		// these UTF-8 bytes number 16, 24 or 32.
		final byte[] bytes = key.getBytes("utf-8");
		final SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 设置加密模式：CBC，填充模式：PKCS5Padding

		// The IV is a fresh array of the cipher's block size, and decrypt builds the same one, so
		// both sides agree without the IV being sent.
		final byte[] iv = new byte[cipher.getBlockSize()];
		final IvParameterSpec ivParams = new IvParameterSpec(iv);// 偏移向量
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParams);
		// The plaintext is encoded with the platform default charset, and decrypt rebuilds the
		// string the same way, so both must run under the same default.
		final byte[] encrypted = cipher.doFinal(data.getBytes());
		return new Base64Codec().encode(encrypted);// Base64 编码
	}

	/**
	 * 解密
	 *
	 * @param data
	 *            需要解密的内容
	 */
	public static String decrypt(final String data) {
		try {
			final byte[] bytes = key.getBytes("utf-8");
			final SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
			final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			final byte[] iv = new byte[cipher.getBlockSize()];
			// 偏移向量
			final IvParameterSpec ivParams = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);
			final Base64Codec base64Codec = new Base64Codec();
			final byte[] encrypt = base64Codec.decode(data);
			byte[] byteData = null;
			try {
				byteData = cipher.doFinal(encrypt);
				return new String(byteData);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as bad Base64, a wrong key or broken padding, ends here and yields
		// null instead of throwing.
		return null;
	}
}
