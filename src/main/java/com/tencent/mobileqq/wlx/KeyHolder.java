package com.tencent.mobileqq.wlx;

/**
 * The plug-in's own part of the key that signs the certificate rows it stores on the device; the
 * client id is put before it, so each install signs with a key of its own.
 */
public class KeyHolder {
	public static final byte[] key = "wlx_jtcode_local_store".getBytes();
}
