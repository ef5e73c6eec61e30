package com.tencent.biz.pubaccount.readinjoy.viola;

import android.support.v4.app.Fragment;

import com.tencent.biz.pubaccount.readinjoy.video.discovery.RedDotInfo;

/**
 * Stand-in for the viola page: a page drawn by the viola script engine, which is not in this
 * build. It takes the calls its host makes (visible, events, red dot) and shows nothing; the
 * channel screen uses its native discovery page instead (ChannelConfig.isViolaEnabled).
 */
public class ViolaFragment extends Fragment {
	private RedDotInfo redDotInfo;

	public void onPageVisible() {
	}

	/** An event for the page's script, with its argument. */
	public void sendEvent(Object arg, String event) {
	}

	public void updateRedDot(RedDotInfo info) {
		redDotInfo = info;
	}
}
