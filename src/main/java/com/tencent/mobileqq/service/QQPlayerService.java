package com.tencent.mobileqq.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.mobileqq.structmsg.AbsShareMsg;

/**
 * The music player of shared songs. What plays is kept for the whole process: the share being
 * played (null when none) and the conversation it came from, so lists can mark the playing item
 * and show the player bar. Screens bind to the service to stop it; an "qqplayer_exit_action"
 * broadcast (sent on logout and account switches) stops it too.
 */
public class QQPlayerService extends Service
{
	public static final String ACTION_EXIT = "qqplayer_exit_action";

	private static volatile AbsShareMsg playingShare;
	private static volatile String playingUin;

	private final IBinder binder = new LocalBinder();
	private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			stop(true);
		}
	};

	/** What a bound screen gets: the running service itself. */
	public class LocalBinder extends Binder
	{
		public QQPlayerService getService()
		{
			return QQPlayerService.this;
		}
	}

	/** The share being played, or null when nothing plays. */
	public static AbsShareMsg getPlayingShare()
	{
		return playingShare;
	}

	public static boolean isPlaying()
	{
		return playingShare != null;
	}

	/** Whether the song playing is the share of this title from this conversation. */
	public static boolean isPlayingMsg(String title, String uin)
	{
		AbsShareMsg share = playingShare;
		return share != null && title != null && title.equals(share.title)
				&& (uin == null ? playingUin == null : uin.equals(playingUin));
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		registerReceiver(exitReceiver, new IntentFilter(ACTION_EXIT));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	/** Ends playback; with stopService the service also ends once nothing is bound to it. */
	public void stop(boolean stopService)
	{
		playingShare = null;
		playingUin = null;
		if (stopService) {
			stopSelf();
		}
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(exitReceiver);
		playingShare = null;
		playingUin = null;
		super.onDestroy();
	}
}
