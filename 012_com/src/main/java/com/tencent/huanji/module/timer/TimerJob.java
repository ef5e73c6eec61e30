package com.tencent.huanji.module.timer;

import java.io.Serializable;

/**
 * 定时器
 *
 */
public interface TimerJob extends Serializable {
	
	/**
	 * 定时器ID唯一标识一个定时器
	 */
	public int getId();
	
	/**
	 * 是否允许执行改定时器
	 */
	public boolean isEnabled();
	
	/**
	 * 定时器到时执行的任务
	 */
	public void work();
	
	/**
	 * 启动定时器
	 */
	public void start();

}
