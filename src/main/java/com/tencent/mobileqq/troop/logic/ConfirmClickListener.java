package com.tencent.mobileqq.troop.logic;

import android.content.DialogInterface;

/**
 * "Play" in the dialog that asks before a video loads off Wi-Fi: loads it.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final VideoPlayLogic logic;

	public ConfirmClickListener(VideoPlayLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		VideoPlayLogic.doPrepareVideo(logic);
	}
}
