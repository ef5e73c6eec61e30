package com.tencent.mobileqq.olympic.activity;

/** Shows the flame picture, decoded off the UI thread, as the torch's still flame. */
public class FireBitmapRunnable implements Runnable
{
	final OlympicMainActivity activity;

	public FireBitmapRunnable(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.fireBitmap != null) {
			activity.flameHintImage.setImageBitmap(activity.fireBitmap);
		}
	}
}
