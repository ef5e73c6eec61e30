package com.tencent.sc.widget;

import java.util.TimerTask;

/**
 * While a photo uploads, moves the dialog's progress bar on a step each tick, up to 95%; the
 * upload's end closes or resets the dialog.
 */
class ProgressTimerTask extends TimerTask {
	private final UploaderDialog dialog;

	ProgressTimerTask(UploaderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.tickCount++;
		dialog.setProgress(Math.min(95, dialog.tickCount * 5));
	}
}
