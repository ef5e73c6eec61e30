/*
 * Pair of public fields holding a sync's latest error type and its last successful sync time.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public class SyncProfileResult {
	/**
	 * 记录同步最新一次错误类型
	 */
	public int result;

	/**
	 * 记录同步最近一次成功的时刻
	 */
	public int lastSyncTime;
}
