package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView$IGetTotalTime;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;

/**
 * The one player the file viewers share for music and video files. A viewer asks for the instance,
 * prepares its file and plays it; the player keeps playing when the viewer is paused, so a viewer
 * that comes back checks isCurrentFile and takes the events over again with setMusicEvent.
 * It is a Service so that the app may keep it alive while music plays in the background.
 */
public class FileViewMusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	private static final String TAG = "FileViewMusicService";

	private static FileViewMusicService sInstance;

	private MediaPlayer player;
	private String currentFile;
	private IFileViewMusicEvent musicEvent;
	private SurfaceView surfaceView;

	public static synchronized FileViewMusicService getInstance()
	{
		if (sInstance == null) {
			sInstance = new FileViewMusicService();
		}
		return sInstance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		synchronized (FileViewMusicService.class) {
			if (sInstance == null) {
				sInstance = this;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		stop();
		synchronized (FileViewMusicService.class) {
			if (sInstance == this) {
				sInstance = null;
			}
		}
		super.onDestroy();
	}

	/** The viewer that gets the completion and error events; null detaches the current one. */
	public void setMusicEvent(IFileViewMusicEvent event)
	{
		this.musicEvent = event;
	}

	/** True when the player holds this file (prepared, playing or paused). */
	public boolean isCurrentFile(String path)
	{
		return (path != null) && (this.player != null) && path.equals(this.currentFile);
	}

	/**
	 * Loads a file into the player, dropping the one it held. Returns false (after telling the
	 * event listener) when the file can't be played.
	 */
	public boolean prepare(String path)
	{
		stop();
		MediaPlayer mp = new MediaPlayer();
		try
		{
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setDataSource(path);
			mp.prepare();
		}
		catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e)
		{
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "prepare " + path + " failed", e);
			}
			mp.release();
			if (this.musicEvent != null) {
				this.musicEvent.onPlayError(null);
			}
			return false;
		}
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		this.player = mp;
		this.currentFile = path;
		return true;
	}

	public void start()
	{
		if (this.player != null) {
			this.player.start();
		}
	}

	public void pause()
	{
		if ((this.player != null) && (this.player.isPlaying())) {
			this.player.pause();
		}
	}

	/** Sound of the current file on (full volume) or off. */
	public void setSoundOn(boolean on)
	{
		if (this.player != null) {
			float volume = on ? 1.0F : 0.0F;
			this.player.setVolume(volume, volume);
		}
	}

	/** Moves the current file to a position in milliseconds. */
	public void seekTo(int position)
	{
		if (this.player != null) {
			this.player.seekTo(position);
		}
	}

	/** Stops and releases the player; no file is current afterwards. */
	public void stop()
	{
		if (this.player != null)
		{
			try
			{
				this.player.stop();
			}
			catch (IllegalStateException e)
			{
				// not started yet
			}
			this.player.release();
			this.player = null;
		}
		this.currentFile = null;
		this.surfaceView = null;
	}

	public boolean isPlaying()
	{
		return (this.player != null) && (this.player.isPlaying());
	}

	/** Position in milliseconds, 0 when nothing is loaded. */
	public int getCurrentPosition()
	{
		if (this.player == null) {
			return 0;
		}
		return this.player.getCurrentPosition();
	}

	/**
	 * Hands the length of a file in milliseconds to the callback: from the player when it holds the
	 * file, else read from the file (0 when it can't be read).
	 */
	public void getTotalTime(String path, LocalMusicFileView$IGetTotalTime callback)
	{
		int total = 0;
		if (isCurrentFile(path))
		{
			total = this.player.getDuration();
		}
		else
		{
			MediaPlayer mp = new MediaPlayer();
			try
			{
				mp.setDataSource(path);
				mp.prepare();
				total = mp.getDuration();
			}
			catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e)
			{
				if (QLog.isColorLevel()) {
					QLog.e(TAG, 2, "getTotalTime " + path + " failed", e);
				}
			}
			finally
			{
				mp.release();
			}
		}
		if (callback != null) {
			callback.onTotalTime(total);
		}
	}

	/** Draws the video of the current file on the surface. */
	public void setDisplay(Activity activity, SurfaceView surface)
	{
		this.surfaceView = surface;
		if ((this.player != null) && (surface != null)) {
			this.player.setDisplay(surface.getHolder());
		}
	}

	/**
	 * Sizes the video surface to the largest size with the video's aspect ratio that fits the
	 * activity's screen.
	 */
	public void adjustDisplay(Activity activity)
	{
		if ((this.player == null) || (this.surfaceView == null) || (activity == null)) {
			return;
		}
		int videoWidth = this.player.getVideoWidth();
		int videoHeight = this.player.getVideoHeight();
		if ((videoWidth <= 0) || (videoHeight <= 0)) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = (int)((long)width * videoHeight / videoWidth);
		if (height > dm.heightPixels)
		{
			height = dm.heightPixels;
			width = (int)((long)height * videoWidth / videoHeight);
		}
		ViewGroup.LayoutParams lp = this.surfaceView.getLayoutParams();
		if (lp == null) {
			return;
		}
		lp.width = width;
		lp.height = height;
		this.surfaceView.setLayoutParams(lp);
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if (this.musicEvent != null) {
			this.musicEvent.onPlayCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		if (QLog.isColorLevel()) {
			QLog.e(TAG, 2, "play error " + what + "/" + extra);
		}
		stop();
		if (this.musicEvent != null) {
			this.musicEvent.onPlayError(null);
		}
		return true;
	}
}
