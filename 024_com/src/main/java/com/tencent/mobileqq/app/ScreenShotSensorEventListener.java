/*
 * Detects a shake from accelerometer readings and then shows a ScreenShot over the activity's
 * window. The constructor registers a ScreenStateReceiver, given this listener, for screen on and
 * off broadcasts. onSensorChanged accepts a sample at most every 100 ms, adds its absolute axis
 * change to shakeSum and counts samples. reset clears the sampled state. activity must be set
 * before a shake triggers, because the ScreenShot is built from it.
 */
package com.tencent.mobileqq.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import unnamed.ScreenStateReceiver;

public class ScreenShotSensorEventListener implements SensorEventListener {
	public Activity activity;
	public boolean screenShotEnabled = true;
	private long lastUpdateTime;
	private long timeDelta;
	private long currentTime;
	private long shakeStartTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private float delta;
	private float shakeSum;
	int shakeCount = 0;
	private ScreenShot screenShot;

	public ScreenShotSensorEventListener(Context context) {
		QQApplication app = ((QQApplication) context.getApplicationContext());
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		app.registerReceiver(new ScreenStateReceiver(this), filter);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			
			
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			currentTime = System.currentTimeMillis();

			// After reset lastUpdateTime is 0, so the next reading always passes this check.
			if ((currentTime - lastUpdateTime) > 100) {

				timeDelta = currentTime - lastUpdateTime;

				// All-zero last values mark a fresh start, so delta keeps its current value rather
				// than being measured against the origin.
				if (!(lastX == 0.0f && lastY == 0.0f && lastZ == 0.0f))
					delta = Math.abs(x - lastX) + Math.abs(y - lastY)
							+ Math.abs(z - lastZ);
				else
					shakeStartTime = System.currentTimeMillis();

				shakeSum += delta;
				
				// More than 10 accepted samples without a trigger restart the window.
				if (shakeCount > 10) {
					reset();
					shakeCount = 0;
					return;
				}

				// Since shakeCount is checked before its increment, at least four samples are
				// needed; with deltas 0, 60 and 50, the fourth sample triggers.
				if (shakeSum > 100 && shakeCount >= 3) {
					if (screenShotEnabled) {
						if (screenShot == null) {
							screenShot = new ScreenShot(activity,
									activity.getWindow());
						}
					// A new ScreenShot is created only when none is showing, so a visible one is
					// never doubled.
					if (!screenShot.isShowing()) {
						screenShot = new ScreenShot(activity,
								activity.getWindow());
						screenShot.show();
					}
				}

				  shakeCount = 0; reset();
				  return;
				 

				}

				shakeCount++;
				
				lastX = x;
				lastY = y;
				lastZ = z;
				lastUpdateTime = currentTime;
			}
		}
	}

	private void captureScreen() {
		if (screenShot == null) {
			screenShot = new ScreenShot(activity, activity.getWindow());
		}
		if (!screenShot.isShowing()) {
			screenShot = new ScreenShot(activity, activity.getWindow());
			screenShot.show();
		}
	}

	/**
	 * shakeCount is left alone, so callers zero it themselves.
	 */
	private void reset() {
		lastUpdateTime = 0;
		timeDelta = 0;
		currentTime = 0;
		shakeStartTime = 0;
		lastX = 0.0f;
		lastY = 0.0f;
		lastZ = 0.0f;
		delta = 0.0f;
		shakeSum = 0.0f;
	}
}
