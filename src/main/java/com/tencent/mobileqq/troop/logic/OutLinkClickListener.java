package com.tencent.mobileqq.troop.logic;

import android.view.View;

import com.tencent.mobileqq.structmsg.StructMsgForGeneralShare;

/**
 * The controller's out-link button: opens the video's page as the shared message would.
 */
public class OutLinkClickListener implements View.OnClickListener {
	private final VideoPlayLogic logic;

	public OutLinkClickListener(VideoPlayLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View view) {
		new StructMsgForGeneralShare.GeneralClickHandler(VideoPlayLogic.getApp(logic), VideoPlayLogic.getContentView(logic),
				VideoPlayLogic.getStructMsg(logic)).openUrl(VideoPlayLogic.getVideoUrl(logic));
	}
}
