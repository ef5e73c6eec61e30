/*
 * Runnable that passes the holder's securityStrategy to each listener from getSclListArray,
 * reading the field when it runs; a null array notifies nobody.
 */
package com.tencent.feedback.common.strategy;

final class SecurityStrategyNotifier implements Runnable {
	private StrategyHolder holder;

	SecurityStrategyNotifier(StrategyHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		StrategyHolder.StrategyChangeListener[] lArray = this.holder.getSclListArray();
		if (lArray != null) {
			for (StrategyHolder.StrategyChangeListener scl : lArray) {
				scl.onSecurityStrategyChange(this.holder.securityStrategy);
			}
		}
	}
}
