// Stands in for the contact-sync SDK's native cipher (the maker's sync library, not part of this
// build). The key the native library holds is not shown by the code, so this stand-in makes its own
// random key once per process, and it enciphers with the platform cipher stand-in (Cryptor). What it
// encrypts only this class decrypts.
package com.tencent.tccsync;

import com.tencent.qphone.base.util.Cryptor;

import java.security.SecureRandom;

public class TccTeaEncryptDecrypt
{
	private static byte[] key;

	/** The key of this process: 16 random bytes, made on first use. */
	public static synchronized byte[] getKey()
	{
		if (key == null)
		{
			key = new byte[16];
			new SecureRandom().nextBytes(key);
		}
		return key.clone();
	}

	public static byte[] encrypt(byte[] data, byte[] key)
	{
		return new Cryptor().encrypt(data, key);
	}

	/** Null when the data was not made by encrypt with this key. */
	public static byte[] decrypt(byte[] data, byte[] key)
	{
		return new Cryptor().decrypt(data, key);
	}
}
