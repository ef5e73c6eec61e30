/*
 * Stands in for the video player SDK's factory (the app maker's SDK, not served by any registry).
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public interface TVK_IProxyFactory {
	IVideoViewBase createVideoView(Context context);

	IVideoViewBase createVideoView_Scroll(Context context);

	TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView);
}
