/*
 * Callback with two hooks: a change of int state, and finish.
 */
package com.tencent.mobileqq.activity;

public abstract interface ChatWindowActivity$UpdataPlayPttStateListener {
	public abstract void onPttStateChanged(int state);
	public abstract void onPttFinished();
}
