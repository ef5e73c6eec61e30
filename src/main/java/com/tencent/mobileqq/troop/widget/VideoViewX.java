package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The troop video player: a VideoView that MediaControllerX drives, telling its listeners when the
 * video really starts (OnPlayListener) and when a seek begins and lands (OnSeekListener). Its
 * states follow VideoView's: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed. A live stream can't be sought.
 */
public class VideoViewX extends FrameLayout implements MediaController.MediaPlayerControl, View.OnClickListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener
{
	public interface OnPlayListener {
		void onVideoStarted(MediaPlayer player);
	}

	public interface OnSeekListener {
		void onSeekStart();

		void onSeekComplete();
	}

	private final VideoView video;
	private MediaPlayer player;
	private MediaControllerX controller;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private OnPlayListener playListener;
	private OnSeekListener seekListener;
	private View.OnClickListener viewClickListener;
	private int state = 0;
	private int targetState = 0;
	private boolean live;

	public VideoViewX(Context context) {
		super(context);
		this.video = new VideoView(context);
		addView(this.video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		this.video.setOnPreparedListener(this);
		this.video.setOnCompletionListener(this);
		this.video.setOnErrorListener(this);
		this.video.setOnInfoListener(this);
		setOnClickListener(this);
	}

	public void setMediaController(MediaControllerX controller) {
		if (this.controller != null && this.controller != controller)
			this.controller.hide();
		this.controller = controller;
		if (controller != null) {
			controller.setMediaPlayer(this);
			controller.setAnchorView(this.video);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		this.completionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		this.errorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		this.infoListener = l;
	}

	public void setOnPlayListener(OnPlayListener l) {
		this.playListener = l;
	}

	public void setOnSeekListener(OnSeekListener l) {
		this.seekListener = l;
	}

	public void setOnViewClickListener(View.OnClickListener l) {
		this.viewClickListener = l;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setVideoURI(Uri uri) {
		this.player = null;
		this.state = 1;
		this.video.setVideoURI(uri);
	}

	public boolean isPrepared() {
		return this.player != null && this.state >= 2;
	}

	public boolean isInErrorState() {
		return this.state == -1;
	}

	public int getCurrentState() {
		return this.state;
	}

	/** Plays the prepared video again from its start. */
	public void restart() {
		this.video.seekTo(0);
		start();
	}

	public void stopPlayback() {
		this.video.stopPlayback();
		this.player = null;
		this.state = 0;
		this.targetState = 0;
	}

	/** Stops the video and drops the controls laid over it. */
	public void release() {
		stopPlayback();
		setMediaController(null);
	}

	@Override
	public void start() {
		this.targetState = 3;
		this.video.start();
		if (isPrepared()) {
			this.state = 3;
			if (this.playListener != null)
				this.playListener.onVideoStarted(this.player);
		}
	}

	@Override
	public void pause() {
		this.video.pause();
		this.targetState = 4;
		if (this.state == 3)
			this.state = 4;
	}

	@Override
	public int getDuration() {
		return this.video.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return this.video.getCurrentPosition();
	}

	@Override
	public void seekTo(int position) {
		if (this.live)
			return;
		if (this.seekListener != null)
			this.seekListener.onSeekStart();
		this.video.seekTo(position);
	}

	@Override
	public boolean isPlaying() {
		return this.video.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return this.video.getBufferPercentage();
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return !this.live;
	}

	@Override
	public boolean canSeekForward() {
		return !this.live;
	}

	@Override
	public int getAudioSessionId() {
		return this.video.getAudioSessionId();
	}

	@Override
	public void onClick(View v) {
		if (this.viewClickListener != null)
			this.viewClickListener.onClick(v);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		this.player = mp;
		mp.setOnSeekCompleteListener(this);
		this.state = 2;
		if (this.targetState == 3)
			start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.state = 5;
		this.targetState = 5;
		if (this.completionListener != null)
			this.completionListener.onCompletion(mp);
	}

	/** The error is always handled here, so VideoView shows no dialog of its own. */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		this.state = -1;
		this.targetState = -1;
		if (this.errorListener != null)
			this.errorListener.onError(mp, what, extra);
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return this.infoListener != null && this.infoListener.onInfo(mp, what, extra);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (this.seekListener != null)
			this.seekListener.onSeekComplete();
	}
}
