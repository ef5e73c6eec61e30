package com.tencent.mobileqq.troop.logic;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.model.TroopInfoManager;
import com.tencent.mobileqq.troop.widget.VideoViewX;
import com.tencent.mobileqq.widget.QQProgressDialog;

import java.util.List;

/**
 * Checks the video's address against the whitelist off the UI thread (it may read the database):
 * a whitelisted address plays as it is; any other is sent to the server to be resolved.
 */
public class QueryTroopFileTask extends AsyncTask<Void, Void, Boolean> {
	private final VideoPlayLogic logic;
	private final TroopInfoManager manager;

	public QueryTroopFileTask(VideoPlayLogic logic, TroopInfoManager manager) {
		this.logic = logic;
		this.manager = manager;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return Boolean.valueOf(manager.matchesVideoUrl(VideoPlayLogic.getVideoUrl(logic)));
	}

	@Override
	protected void onPostExecute(Boolean allowed) {
		if (allowed.booleanValue()) {
			List urls = VideoPlayLogic.getVideoUrls(logic);
			urls.clear();
			urls.add(VideoPlayLogic.getVideoUrl(logic));
			play(logic);
		} else {
			VideoPlayLogic.doRequestVideoUrl(logic);
		}
	}

	/**
	 * Builds the player (its container and video view) in the logic's root layout and starts
	 * the first of its URLs. Also used when the server answers with the URLs.
	 */
	static void play(VideoPlayLogic logic) {
		QQProgressDialog progress = VideoPlayLogic.getProgressDialog(logic);
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		RelativeLayout container = VideoPlayLogic.getPlayerContainer(logic);
		if (container == null) {
			container = VideoPlayLogic.setPlayerContainer(logic, new RelativeLayout(VideoPlayLogic.getContext(logic)));
			container.setBackgroundColor(0xFF000000);
			VideoPlayLogic.getRootLayout(logic).addView(container, -1, 0);
		}
		container.removeAllViews();
		VideoViewX video = VideoPlayLogic.setVideoView(logic, new VideoViewX(VideoPlayLogic.getContext(logic)));
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(video, videoParams);
		VideoPlayLogic.setVideoIndex(logic, 0);
		VideoPlayLogic.doStartPlayback(logic, true);
	}
}
