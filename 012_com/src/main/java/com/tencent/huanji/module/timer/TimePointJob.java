package com.tencent.huanji.module.timer;

/**
 * 指定时间点执行的定时器
 *
 */
public interface TimePointJob extends TimerJob {

	/**
	 * 指定时间
	 */
	public int[] getTime();

}
