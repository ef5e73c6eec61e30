package com.tencent.mobileqq.filemanager.widget;

import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

/**
 * The confirmation shown before a send of file type 1: confirming sends the picked files and
 * closes the screen; cancelling keeps the screen open.
 */
public class SendConfirmDialogListener implements FMDialogUtil.FMDialogInterface {
	final SendBottomBar bar;

	public SendConfirmDialogListener(SendBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onConfirm() {
		bar.sendFilesAndFinish();
	}
}
