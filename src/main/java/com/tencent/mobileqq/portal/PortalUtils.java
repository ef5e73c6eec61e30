package com.tencent.mobileqq.portal;

import com.tencent.qphone.base.util.MD5;

/** Helpers of the red-packet portal pages. */
public class PortalUtils
{
	/**
	 * The account key that the portal's share page gets beside the account: the hex MD5 of the account
	 * and its number, so the page can tell a link of this account from one typed by hand.
	 */
	public static String encodeAccount(String account, long uin)
	{
		return MD5.toMD5((account == null ? "" : account) + "_" + uin);
	}

	/** The hex MD5 of the bytes (as MD5.toMD5 gives it), to check a downloaded page against its md5. */
	public static String getMd5(byte[] data)
	{
		return MD5.toMD5(data);
	}

	/** The hex MD5 of the file at path (lower case), or null when it can't be read. */
	public static String getFileMd5(String path)
	{
		return com.tencent.mobileqq.precover.PrecoverUtils.fileMd5(new java.io.File(path));
	}
}
