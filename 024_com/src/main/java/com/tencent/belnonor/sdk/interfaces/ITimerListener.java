package com.tencent.belnonor.sdk.interfaces;

/**
 * timer listener class definition
 * 
 * 
 */
public interface ITimerListener {

	/**
	 * Called when a timer expires; timerID tells which timer it was.
	 */
	public void onTimeOut(int timerID);
}
