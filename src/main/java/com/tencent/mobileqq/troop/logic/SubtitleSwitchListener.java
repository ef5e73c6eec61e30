package com.tencent.mobileqq.troop.logic;

import android.view.View;

import com.tencent.mobileqq.troop.widget.MessageSubtitleView;

/**
 * The controller's subtitle button: shows the message subtitles over the video, or hides them.
 */
public class SubtitleSwitchListener implements View.OnClickListener {
	private final VideoPlayLogic logic;

	public SubtitleSwitchListener(VideoPlayLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View view) {
		MessageSubtitleView subtitles = VideoPlayLogic.getSubtitleView(logic);
		if (subtitles != null) {
			subtitles.setVisibility(subtitles.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
