// Stands in for the listener type of the maker's VIP fun call player (see VipFunCallManager).
package com.tencent.mobileqq.vipav;

/** Told when a fun call video is ready to play or failed. */
public abstract class VipFunCallMediaListener {
	public abstract void onMediaPrepared();

	public abstract void onMediaError(int what, int extra, int funCallId);
}
