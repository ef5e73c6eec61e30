package com.tencent.mobileqq.troop.logic;

import com.tencent.mobileqq.troop.widget.MessageSubtitleView;

/**
 * Adds one message to the subtitles over the video, on the UI thread; nothing while no player shows.
 */
public class ShowSubtitleRunnable implements Runnable {
	private final VideoPlayLogic logic;
	private final CharSequence who;
	private final CharSequence text;

	public ShowSubtitleRunnable(VideoPlayLogic logic, CharSequence who, CharSequence text) {
		this.logic = logic;
		this.who = who;
		this.text = text;
	}

	@Override
	public void run() {
		MessageSubtitleView subtitles = VideoPlayLogic.getSubtitleView(logic);
		if (subtitles != null) {
			subtitles.addSubtitle(who, text);
		}
	}
}
