package unnamed;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/** Limits the file transfers take from the server's settings (the build's own values). */
public class ServerTimeUtil
{
	/** Files larger than this (5 MiB) are asked about before a transfer over the mobile network. */
	public static long getSizeThreshold()
	{
		return FileManagerUtil.LARGE_FILE_SIZE;
	}
}
