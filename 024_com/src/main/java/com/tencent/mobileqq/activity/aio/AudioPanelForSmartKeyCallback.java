/*
 * Implementers receive paired start and stop notifications with no arguments or results.
 */
package com.tencent.mobileqq.activity.aio;

/*
 * 定义与音频面板相关的回调接口
 * */
public abstract interface AudioPanelForSmartKeyCallback {
	
	public abstract void onSmartKeyStart();
	
	public abstract void onSmartKeyStop();

}
