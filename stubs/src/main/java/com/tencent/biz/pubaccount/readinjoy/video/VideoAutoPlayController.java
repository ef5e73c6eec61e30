/*
 * Stands in for the read-in-joy feeds' video auto-play (the maker's video SDK, not rebuilt): it
 * holds the channel a list belongs to; no video starts by itself.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.content.Context;

public class VideoAutoPlayController {

	private final int channelId;

	public VideoAutoPlayController(Context context, int channelId, int position) {
		this.channelId = channelId;
	}

	public int getChannelId() {
		return this.channelId;
	}
}
