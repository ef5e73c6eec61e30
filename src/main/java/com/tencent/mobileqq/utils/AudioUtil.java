package com.tencent.mobileqq.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.qphone.base.util.BaseApplication;

/** Plays the app's short sounds (raw resources), one at a time. */
public class AudioUtil
{
	private static MediaPlayer player;

	/** Plays a raw sound resource, looping if asked; stops the sound playing before. */
	public static synchronized boolean playSound(int rawRes, boolean loop)
	{
		stopAudio();
		Context context = BaseApplication.getContext();
		if (context == null) {
			return false;
		}
		try {
			player = MediaPlayer.create(context, rawRes);
		} catch (RuntimeException e) {
			player = null;
		}
		if (player == null) {
			return false;
		}
		player.setLooping(loop);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				synchronized (AudioUtil.class) {
					if (mp == player && !mp.isLooping()) {
						mp.release();
						player = null;
					}
				}
			}
		});
		player.start();
		return true;
	}

	public static synchronized void stopAudio()
	{
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				// not started
			}
			player.release();
			player = null;
		}
	}

	/** Takes (or gives back) audio focus for playing music-stream sound. */
	public static boolean setAudioFocus(Context context, boolean take)
	{
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return false;
		}
		if (take) {
			return am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
		return am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}
}
