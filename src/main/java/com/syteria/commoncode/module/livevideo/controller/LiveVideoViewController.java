package com.syteria.commoncode.module.livevideo.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveViewControllerScreenReceiver;

import java.lang.ref.WeakReference;

/**
 * The controller of a live-video room, one per live activity (LiveVideoEntryPageModule creates it
 * on the shell activity's create). While the room is open it listens for the screen going off and
 * on, which stop and start the room as the shell activity's own stop and start do.
 */
public class LiveVideoViewController extends BaseViewController {

	public static final String TAG = "LiveVideoViewController";

	/** The room this controller shows (MicLogic works in it once attached). */
	public String mRoomId;

	private LiveViewControllerScreenReceiver mScreenReceiver;

	public LiveVideoViewController(Activity activity) {
		super(activity);
	}

	/** The plug-in's proxy activity that hosts the room: the shell activity. */
	public WeakReference<Activity> getPluginProxyActivity() {
		return new WeakReference<Activity>(shellActivity);
	}

	@Override
	public void onShellActivityCreate(Activity a, Bundle bundle) {
		super.onShellActivityCreate(a, bundle);
		if (mScreenReceiver == null) {
			mScreenReceiver = new LiveViewControllerScreenReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			a.registerReceiver(mScreenReceiver, filter);
		}
	}

	/** The shell activity stopped, or the screen went off (byScreen). */
	public void onShellActivityStop(Activity a, boolean byScreen) {
		FLog.i(TAG, "onShellActivityStop byScreen=" + byScreen);
		onShellActivityStop(a);
	}

	/** The shell activity started again, or the screen came on (byScreen). */
	public void onShellActivityStart(Activity a, boolean byScreen) {
		FLog.i(TAG, "onShellActivityStart byScreen=" + byScreen);
		onShellActivityStart(a);
	}

	@Override
	public void onShellActivityDestroy(Activity a) {
		if (mScreenReceiver != null) {
			try {
				a.unregisterReceiver(mScreenReceiver);
			} catch (IllegalArgumentException e) {
				FLog.e(TAG, "unregister screen receiver", e);
			} finally {
				mScreenReceiver = null;
			}
		}
		super.onShellActivityDestroy(a);
	}
}
