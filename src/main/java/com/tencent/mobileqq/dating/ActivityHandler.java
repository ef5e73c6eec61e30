package com.tencent.mobileqq.dating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The message box screens' UI-thread handler. It holds its screen weakly and drops what arrives
 * once the screen is finishing; the screens clear it in doOnDestroy.
 */
public class ActivityHandler extends Handler
{
	private final WeakReference<Activity> activity;

	public ActivityHandler(Activity activity)
	{
		super(Looper.getMainLooper());
		this.activity = new WeakReference<Activity>(activity);
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		Activity a = this.activity.get();
		if ((a != null) && (!a.isFinishing())) {
			super.dispatchMessage(msg);
		}
	}
}
