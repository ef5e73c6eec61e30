/*
 * Runnable that passes the holder's uploadStrategy to each listener from getSclListArray, reading
 * the field when it runs; a null array notifies nobody.
 */
package com.tencent.feedback.common.strategy;

final class UploadStrategyNotifier implements Runnable {
	private StrategyHolder holder;

	UploadStrategyNotifier(StrategyHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		StrategyHolder.StrategyChangeListener[] lArray = this.holder.getSclListArray();
		if (lArray != null) {
			for (StrategyHolder.StrategyChangeListener scl : lArray) {
				scl.onUploadStrategyChange(this.holder.uploadStrategy);
			}
		}
	}
}
