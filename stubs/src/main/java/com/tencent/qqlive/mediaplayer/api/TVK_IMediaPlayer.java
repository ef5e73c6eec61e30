/*
 * Stands in for the video player SDK's player interface (the app maker's SDK, not served by any
 * registry): the calls and listeners the app uses.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Properties;

public interface TVK_IMediaPlayer {

	interface OnAdClickedListener {
		void onAdExitFullScreenClick(TVK_IMediaPlayer player);

		void onAdFullScreenClick(TVK_IMediaPlayer player);

		void onAdReturnClick(TVK_IMediaPlayer player);

		void onAdSkipClick(TVK_IMediaPlayer player, boolean skipped);

		void onAdWarnerTipClick(TVK_IMediaPlayer player);

		void onLandingViewClosed(TVK_IMediaPlayer player);
	}

	interface OnControllerClickListener {
		void onAttationClick(TVK_PlayerVideoInfo videoInfo);

		void onBackClick(TVK_PlayerVideoInfo videoInfo);

		void onBackOnFullScreenClick(TVK_PlayerVideoInfo videoInfo);

		void onCacheClick(TVK_PlayerVideoInfo videoInfo);

		void onFeedbackClick(TVK_PlayerVideoInfo videoInfo);

		void onFullScreenClick(TVK_PlayerVideoInfo videoInfo);

		void onReopenClick(TVK_NetVideoInfo.RecommadInfo recommendInfo);
	}

	interface OnCompletionListener {
		void onCompletion(TVK_IMediaPlayer player);
	}

	interface OnErrorListener {
		boolean onError(TVK_IMediaPlayer player, int model, int what, int position, String detailInfo, Object info);
	}

	interface OnInfoListener {
		boolean onInfo(TVK_IMediaPlayer player, int what, Object extra);
	}

	interface OnPreAdListener {
		void onPreAdPrepared(TVK_IMediaPlayer player, long adDuration);

		void onPreAdPreparing(TVK_IMediaPlayer player);
	}

	interface OnVideoPreparedListener {
		void onVideoPrepared(TVK_IMediaPlayer player);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(TVK_IMediaPlayer player);
	}

	interface OnCaptureImageListener {
		void onCaptureImageSucceed(TVK_IMediaPlayer player, int id, int width, int height, Bitmap bitmap);

		void onCaptureImageFailed(TVK_IMediaPlayer player, int id, int errCode);
	}

	void setOnAdClickedListener(OnAdClickedListener listener);

	void setOnControllerClickListener(OnControllerClickListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnPreAdListener(OnPreAdListener listener);

	void setOnVideoPreparedListener(OnVideoPreparedListener listener);

	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	void setOnCaptureImageListener(OnCaptureImageListener listener);

	void attachControllerView(Properties properties);

	void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

	void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition, TVK_PlayerVideoInfo videoInfo);

	void updatePlayerVideoView(IVideoViewBase videoView);

	void start();

	void pause();

	void stop();

	void release();

	void seekTo(int position);

	boolean isPlaying();

	boolean isPauseing();

	long getDuration();

	long getCurrentPostion();

	void setOutputMute(boolean mute);
}
