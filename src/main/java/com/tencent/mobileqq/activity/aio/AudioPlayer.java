package com.tencent.mobileqq.activity.aio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.qphone.base.util.QLog;

/**
 * Plays one voice file with the platform's MediaPlayer, from a given position, and tells its
 * listener when it ends or fails.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String TAG = "AudioPlayer";

	/** What the owner of a player hears back. */
	public interface AudioPlayerListener {
		void onCompletion(AudioPlayer player);

		void onError(AudioPlayer player, int what);
	}

	private MediaPlayer mediaPlayer;
	private String path;
	private AudioPlayerListener listener;
	/** When set, hears the MediaPlayer's end in place of the listener, and releases it itself. */
	private MediaPlayer.OnCompletionListener completionListener;
	private int streamType = AudioManager.STREAM_MUSIC;

	public AudioPlayer() {
	}

	public AudioPlayer(String path) {
		this.path = path;
	}

	public void setListener(AudioPlayerListener listener) {
		this.listener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/** Plays through the earpiece (voice call stream) instead of the speaker. */
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	/** Plays the file from a position (ms); false when it cannot be played. */
	public boolean play(int position) {
		stop();
		if (path == null)
			return false;
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setAudioStreamType(streamType);
			mp.setDataSource(path);
			mp.setOnCompletionListener(this);
			mp.setOnErrorListener(this);
			mp.prepare();
			if (position > 0)
				mp.seekTo(position);
			mp.start();
		} catch (Exception e) {
			QLog.e(TAG, 1, "cannot play " + path, e);
			mp.release();
			return false;
		}
		mediaPlayer = mp;
		return true;
	}

	public boolean play(String path, int position) {
		this.path = path;
		return play(position);
	}

	public boolean isPlaying() {
		try {
			return mediaPlayer != null && mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Where playing stands, in ms (0 when not playing). */
	public int getPlayingProgress() {
		try {
			return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public int getDuration() {
		try {
			return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public void stop() {
		MediaPlayer mp = mediaPlayer;
		mediaPlayer = null;
		if (mp != null) {
			try {
				mp.stop();
			} catch (IllegalStateException e) {
				// not started
			}
			mp.release();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (completionListener != null) {
			mediaPlayer = null;
			completionListener.onCompletion(mp);
			return;
		}
		stop();
		if (listener != null)
			listener.onCompletion(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		if (listener != null)
			listener.onError(this, what);
		return true;
	}
}
