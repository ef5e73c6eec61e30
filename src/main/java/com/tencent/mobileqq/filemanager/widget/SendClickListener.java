package com.tencent.mobileqq.filemanager.widget;

import android.view.View;

/**
 * The send button of a SendBottomBar: asks the bar to send the picked files, with the warning
 * about large files on a mobile network when it applies.
 */
public class SendClickListener implements View.OnClickListener {
	final SendBottomBar bar;

	public SendClickListener(SendBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.requestSend(true);
	}
}
