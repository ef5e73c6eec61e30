package com.tencent.huanji.module.timer;

/**
 * 间隔型定时器Job
 */
public interface ScheduleJob extends TimerJob {
	
	/**
	 * 需要间隔的秒数
	 */
	public int getPeriod();

}
