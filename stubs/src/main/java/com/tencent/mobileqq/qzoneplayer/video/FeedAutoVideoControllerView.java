package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;

import com.tencent.mobileqq.qzoneplayer.ui.VideoControllerView;
import com.tencent.mobileqq.qzoneplayer.ui.common.PlayerResources;

/**
 * Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by
 * any registry): the play controls of a feed video.
 */
public class FeedAutoVideoControllerView extends VideoControllerView {
	public FeedAutoVideoControllerView(Context context, PlayerResources playerResources) {
		super(context, playerResources);
	}
}
