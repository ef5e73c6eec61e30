package com.tencent.mobileqq.activity.aio;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

import java.io.File;
import java.util.LinkedList;

import mqq.manager.Manager;
import unnamed.NotifyProgressTask;
import unnamed.PlayAudioTask;
import unnamed.ShakeSensorListener;
import unnamed.VoicePlaybackCompletionListener;

/**
 * Plays the voice messages of a chat one after another (the app's manager 23): the message being
 * played, the ones queued after it, and the motion of the phone (held to the ear) that the
 * shake sensor listener follows.
 */
public class MediaPlayerManager implements Manager, AudioPlayer.AudioPlayerListener {
	/** What the chat hears of the playing. */
	public interface Listener {
		void onProgress(int progress);

		void onPlayFinished(ChatMessage message);
	}

	private static MediaPlayerManager instance;

	private final QQAppInterface app;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AudioPlayer player = new AudioPlayer();
	private ChatMessage playingMessage;
	private final LinkedList<ChatMessage> queue = new LinkedList<ChatMessage>();
	private final LinkedList<String> queuedPaths = new LinkedList<String>();
	private Listener listener;
	/** A played message's end: the next queued one plays, else the playing ends. */
	private final VoicePlaybackCompletionListener completionListener = new VoicePlaybackCompletionListener(this);

	/** The last acceleration the shake sensor read, and whether the phone is moving. */
	public float lastX;
	public float lastY;
	public float lastZ;
	public boolean isMoving;

	/** Follows the phone's motion while a message plays (isMoving). */
	private final ShakeSensorListener shakeListener = new ShakeSensorListener(this);
	private boolean sensorRegistered;
	/** While a message plays, tells the listener how far it is, every PROGRESS_INTERVAL ms. */
	private static final long PROGRESS_INTERVAL = 200L;
	private final Runnable progressTicker = new Runnable() {
		@Override
		public void run() {
			if (player.isPlaying()) {
				handler.post(new NotifyProgressTask(MediaPlayerManager.this, player.getPlayingProgress()));
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public MediaPlayerManager(QQAppInterface app) {
		this.app = app;
		player.setListener(this);
		player.setOnCompletionListener(completionListener);
	}

	/** A message started playing: the motion sensor and the progress are followed until it ends. */
	private void onPlayStarted() {
		handler.removeCallbacks(progressTicker);
		handler.postDelayed(progressTicker, PROGRESS_INTERVAL);
		android.hardware.SensorManager sm = app == null || app.getApp() == null ? null
				: (android.hardware.SensorManager) app.getApp().getSystemService(android.content.Context.SENSOR_SERVICE);
		if (sm != null && !sensorRegistered) {
			android.hardware.Sensor accelerometer = sm.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
			if (accelerometer != null) {
				sensorRegistered = sm.registerListener(shakeListener, accelerometer, android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	private void onPlayStopped() {
		handler.removeCallbacks(progressTicker);
		if (sensorRegistered) {
			((android.hardware.SensorManager) app.getApp().getSystemService(android.content.Context.SENSOR_SERVICE)).unregisterListener(shakeListener);
			sensorRegistered = false;
		}
		isMoving = false;
	}

	public static synchronized MediaPlayerManager getInstance(QQAppInterface app) {
		if (instance == null || instance.app != app)
			instance = new MediaPlayerManager(app);
		return instance;
	}

	/** Phones whose motion sensor reports too coarse a value to tell shaking from holding. */
	public static boolean isLowPrecisionSensor() {
		String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(java.util.Locale.ROOT);
		return model.contains("mi-one") || model.contains("gt-i9000");
	}

	public static ChatMessage getNextItem(MediaPlayerManager m) {
		synchronized (m.queue) {
			return m.queue.peek();
		}
	}

	public static Listener getListener(MediaPlayerManager m) {
		return m.listener;
	}

	/** Plays the next queued message; false when there is none or it cannot be played. */
	public static boolean tryPlayNext(MediaPlayerManager m) {
		ChatMessage next;
		String path;
		synchronized (m.queue) {
			next = m.queue.poll();
			path = m.queuedPaths.poll();
		}
		if (next == null || path == null || !new File(path).exists())
			return false;
		m.playingMessage = next;
		// It starts once the one that ended has finished telling of it.
		m.handler.post(new PlayAudioTask(m, new AudioPlayer(path), 0));
		return true;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** Plays a message's voice file now, and queues others to follow it. */
	public boolean play(ChatMessage message, String path) {
		playingMessage = message;
		boolean started = player.play(path, 0);
		if (started)
			onPlayStarted();
		return started;
	}

	public void enqueue(ChatMessage message, String path) {
		synchronized (queue) {
			queue.add(message);
			queuedPaths.add(path);
		}
	}

	/** Plays with the given player, from a position (ms). */
	public void play(AudioPlayer player, int position) {
		if (player != this.player) {
			this.player.stop();
			this.player = player;
			player.setListener(this);
			player.setOnCompletionListener(completionListener);
		}
		if (player.play(position))
			onPlayStarted();
	}

	public AudioPlayer getPlayer() {
		return player;
	}

	public ChatMessage getPlayingMessage() {
		return playingMessage;
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	/** Stops playing; clearQueue also drops the messages queued after it. */
	public void stop(boolean clearQueue) {
		player.stop();
		if (clearQueue) {
			synchronized (queue) {
				queue.clear();
				queuedPaths.clear();
			}
		}
		finishPlayback();
	}

	/** Ends the playing of the current message and tells the listener. */
	public void finishPlayback() {
		onPlayStopped();
		final ChatMessage done = playingMessage;
		playingMessage = null;
		final Listener l = listener;
		if (l != null && done != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					l.onPlayFinished(done);
				}
			});
		}
	}

	/** The end of a message is heard by completionListener, on the MediaPlayer. */
	@Override
	public void onCompletion(AudioPlayer p) {
	}

	@Override
	public void onError(AudioPlayer p, int what) {
		finishPlayback();
	}

	@Override
	public void onDestroy() {
		stop(true);
	}
}
