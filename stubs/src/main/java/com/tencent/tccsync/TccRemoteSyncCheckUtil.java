// Stands in for the TCC sync library's remote check (the maker's native sync library and its sync
// server, not part of this build). The server is never reached: building the check request fails,
// so callers take their "remote check failed" path, and every count stays unread.
package com.tencent.tccsync;

import java.util.concurrent.atomic.AtomicInteger;

public class TccRemoteSyncCheckUtil
{
	private static final int FAILED = -1;

	public int makeCheckWapDataPackage(String url, String account, String sn, String imei, String lc, int type)
	{
		return FAILED;
	}

	public String getPostUrl()
	{
		return null;
	}

	public byte[] getPostBody()
	{
		return null;
	}

	public int solveLoginResponsePackage(byte[] data, int length)
	{
		return FAILED;
	}

	public int getRemoteTccSyncCount(int type, AtomicInteger add, AtomicInteger modify, AtomicInteger del, AtomicInteger failed, AtomicInteger all)
	{
		return FAILED;
	}

	public int getRemoteSyncCheck(AtomicInteger add, AtomicInteger modify, AtomicInteger del, AtomicInteger all)
	{
		return FAILED;
	}

	public int getRemoteContactDelTotal(AtomicInteger del)
	{
		return FAILED;
	}

	public void release()
	{
	}
}
