/*
 * A stateless static lookup that maps each listed error code to a small result code and returns -1
 * for any code not listed.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

/**
 * 将错误码转换为同步结果
 */
public class SubSyncResultHandler
{

	public static int getSyncResultFromErrCode(final int errcode)
	{
		int ret = -1;
		switch (errcode)
		{
		case 0:
		{
			ret = 0;
		}
			break;
		case 12000:
		case 20000:
		case 21000:
		// 22000 is what DhwSyncNetHandler.connect returns on failure, so a failed connect yields
		// 3.
		case 22000:
		{
			ret = 3;
		}
			break;
		case 14000:
		{
			ret = 6;
		}
			break;
		case 15000:
		case 33003:
		{
			ret = 2;
		}
			break;
		case 16000:
		{
			ret = 4;
		}
			break;
		}
		return ret;
	}

}
