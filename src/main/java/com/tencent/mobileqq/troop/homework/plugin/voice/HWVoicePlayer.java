package com.tencent.mobileqq.troop.homework.plugin.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.tencent.qphone.base.util.QLog;

/**
 * Plays one voice record of a homework page from its file and tells its listener, on the handler
 * it was made with, when playback starts and when it stops (at the end, on an error or on release).
 */
public class HWVoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/** Told of the playback of one record. */
	public interface HWVoicePlayerListener {
		void onPlayStart(String path, int position, int duration);

		void onPlayProgress(String path, int position, int duration);

		/** code is 0 at the end of the record or on release, else the player's error. */
		void onPlayStop(int code, String path, int position);
	}

	private static final String TAG = "HWVoicePlayer";

	private final String path;
	private final Handler handler;
	private Context context;
	private MediaPlayer player;
	private HWVoicePlayerListener listener;
	private boolean prepared;

	public HWVoicePlayer(String path, Handler handler) {
		this.path = path;
		this.handler = handler;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setListener(HWVoicePlayerListener listener) {
		this.listener = listener;
	}

	/** Opens the record; false when the file can't be read. */
	public boolean prepare() {
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(path);
			player.prepare();
			prepared = true;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d(TAG, 2, "prepare " + path + " failed: " + e);
			}
			prepared = false;
		}
		return prepared;
	}

	/** Starts playing; a record that could not be opened stops at once with code -1. */
	public void start() {
		if (player == null || !prepared) {
			notifyStop(-1, 0);
			return;
		}
		player.start();
		final int duration = player.getDuration();
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPlayStart(path, 0, duration);
				}
			}
		});
	}

	public int getPosition() {
		return player != null && prepared ? player.getCurrentPosition() : 0;
	}

	/** Stops and frees the player; the listener is not told. */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		listener = null;
	}

	public void onCompletion(MediaPlayer mp) {
		notifyStop(0, getPosition());
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		notifyStop(what, 0);
		return true;
	}

	private void notifyStop(final int code, final int position) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPlayStop(code, path, position);
				}
			}
		});
	}
}
