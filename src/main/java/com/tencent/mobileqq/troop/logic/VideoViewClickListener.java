package com.tencent.mobileqq.troop.logic;

import android.view.View;

import com.tencent.mobileqq.troop.widget.MediaControllerX;

/**
 * A tap on the playing video shows the controller, or hides it when it is showing.
 */
public class VideoViewClickListener implements View.OnClickListener {
	private final VideoPlayLogic logic;

	public VideoViewClickListener(VideoPlayLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View view) {
		MediaControllerX controller = VideoPlayLogic.getMediaController(logic);
		if (controller == null) {
			return;
		}
		if (controller.isShowing()) {
			controller.hide();
		} else {
			controller.show();
		}
	}
}
