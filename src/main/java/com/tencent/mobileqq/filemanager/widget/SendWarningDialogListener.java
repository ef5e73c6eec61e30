package com.tencent.mobileqq.filemanager.widget;

import com.tencent.mobileqq.filemanager.util.FMDialogUtil;

/**
 * The warning before large files are sent on a mobile network: confirming starts the send;
 * cancelling leaves the picked files as they are.
 */
public class SendWarningDialogListener implements FMDialogUtil.FMDialogInterface {
	final SendBottomBar bar;

	public SendWarningDialogListener(SendBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onConfirm() {
		bar.startSendTask();
	}
}
