package com.tencent.mobileqq.troop.logic;

import java.util.List;

import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * Told the server's answer to VideoPlayLogic's fetchVideoUrls: plays the resolved URLs, or just
 * closes the loading dialog when there are none.
 */
public class TroopObserver extends BizTroopObserver {
	private final VideoPlayLogic logic;

	public TroopObserver(VideoPlayLogic logic) {
		this.logic = logic;
	}

	@Override
	protected void onGetVideoUrls(boolean isSuccess, List urls, int liveType) {
		if (isSuccess && urls != null && !urls.isEmpty()) {
			List videoUrls = VideoPlayLogic.getVideoUrls(logic);
			videoUrls.clear();
			videoUrls.addAll(urls);
			VideoPlayLogic.setLiveType(logic, liveType);
			QueryTroopFileTask.play(logic);
			return;
		}
		QQProgressDialog progress = VideoPlayLogic.getProgressDialog(logic);
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
