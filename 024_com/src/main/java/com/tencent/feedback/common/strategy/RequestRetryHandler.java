/*
 * Runnable that brings one listener up to date from a StrategyHolder: it first passes the old and
 * new local versions if the holder reports a version change, then always calls onInitByQuery.
 */
package com.tencent.feedback.common.strategy;

import com.tencent.feedback.common.ELog;

final class RequestRetryHandler implements Runnable {
	private StrategyHolder holder;
	private StrategyHolder.StrategyChangeListener listener;
	
	RequestRetryHandler(StrategyHolder holder, StrategyHolder.StrategyChangeListener listener) {
		this.holder = holder;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		ELog.info("new listener async init query called!");
		
		if (this.holder.isLocalVersionChanged()) { // 触发等版本切换通知
			listener.onLocalVersionChanged(this.holder.oldLocalVersion, this.holder.newLocalVersion);
		}
		
		listener.onInitByQuery(); // 强制通知
		
		ELog.info("new listener async init query called! end!");
	}

}
