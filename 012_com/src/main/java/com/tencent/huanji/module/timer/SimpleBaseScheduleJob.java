/*
 * Base for interval jobs: start runs work once immediately, then hands the job to the shared
 * timer; reset and cancel locate it by id.
 */
package com.tencent.huanji.module.timer;

/**
 * 简单的定时器设定器，只依赖于SimpleTimer
 *
 *
 */
public abstract class SimpleBaseScheduleJob implements ScheduleJob {
	
	public static final long serialVersionUID = 1L;

	@Override
	public final int getId() {
		// Classes sharing a simple name in different packages get equal ids.
		return getClass().getSimpleName().hashCode();
	}
	
	@Override
	public boolean isEnabled(){
		return true;
	}
	
	@Override
	public void start() {
		work();
		SimpleTimer.getInstance().schedule(this);
	}
	
	public void reset() {
		SimpleTimer.getInstance().cancel(getId());
		SimpleTimer.getInstance().schedule(this);
	}
	
	public void cancel() {
		SimpleTimer.getInstance().cancel(getId());
	}
	
}
