package com.tencent.mobileqq.troop.logic;

import android.content.DialogInterface;

/**
 * "Cancel" in the dialog that asks before a video loads off Wi-Fi: nothing loads.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
	public CancelClickListener(VideoPlayLogic logic) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
