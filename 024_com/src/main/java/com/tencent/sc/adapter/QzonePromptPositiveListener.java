package com.tencent.sc.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The "no QZone app" prompt's download button: opens the QZone app's store page. */
class QzonePromptPositiveListener implements DialogInterface.OnClickListener {
	private final QQServiceEntry entry;

	QzonePromptPositiveListener(QQServiceEntry entry) {
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			entry.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syteria")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
