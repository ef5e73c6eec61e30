/*
 * Sizes a thread strategy for image decoding from the CPU core count and from whether this is the
 * main process, computed once at class load. LightThreadPool reads these static values to size and
 * route decode work.
 */
package com.tencent.component.thread;

import android.content.Context;
import android.os.Build;

import com.tencent.component.Ext;
import com.tencent.component.utils.PerformanceUtil;
import com.tencent.component.utils.ProcessUtils;

public class DecodeStrategy extends ThreadStrategy
{
	/**
	 * Declared first because the static fields below read it during class initialization.
	 */
	public static int sDecodeThreadNum = getDecodeThreadNum(isMainProcess(Ext.getContext()));
	public static final int DEFAULT_MAX_LIGHT_THREAD_COUNT = sDecodeThreadNum + 4;
	public static final int DEFAULT_MIN_LIGHT_THREAD_COUNT = sDecodeThreadNum < 2
			? sDecodeThreadNum : 2;
	public static final ThreadStrategy sDefault = new DecodeStrategy();
	/** 专用解码的线程池 加载图片要与其他的工作分离 */
	public static boolean sJustInDecodePool = sDecodeThreadNum <= DEFAULT_MIN_LIGHT_THREAD_COUNT;

	@Override
	public int getMinThreadCount()
	{
		return DEFAULT_MIN_LIGHT_THREAD_COUNT;
	}

	@Override
	public int getMaxThreadCount()
	{
		return DEFAULT_MAX_LIGHT_THREAD_COUNT;
	}

	/**
	 * 规则:
	 * <ul>
	 * <li>主进程的解码线程数等于CPU核数, 非主进程的少用1个(至少保留1个)
	 * <li>单核的低端机，规范为1个解码线程
	 * <li>如果是android 4.0以下，规范为1个
	 * </ul>
	 * 
	 * @return 解码线程数
	 */
	public static int getDecodeThreadNum(boolean masterPro)
	{
		int ncpu = PerformanceUtil.getNumCores();
		int vernum = ncpu;
		if (vernum < 1)
		{
			vernum = 1;
		} else if (!masterPro && vernum > 1)
		{
			vernum = vernum - 1;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			vernum = 1;
		}
		return vernum;
	}

	public static boolean isMainProcess(Context c)
	{
		return ProcessUtils.isMainProcess(c);
	}

	@Override
	public int getExecutePriority()
	{
		return 5;
	}
}
