package com.tencent.mobileqq.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Watches the accelerometer (registered with the SensorManager by the screens) and calls onShake
 * when the device is shaken: the summed change of the three axes, sampled at most every 100 ms,
 * must pass 100 within a few samples; slower movement is forgotten after 10 samples.
 */
public class ShakeListener implements SensorEventListener {
	private static final int SAMPLE_INTERVAL = 100;
	private static final float SHAKE_THRESHOLD = 100f;

	/** The screen in front that asked to be told (see ScreenShotDisableListener), or null. */
	public ScreenShotDisableListener screenShotDisableListener;

	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private float shakeSum;
	private int sampleCount;

	/** The device was shaken; subclasses act on it. */
	public void onShake() {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastUpdateTime <= SAMPLE_INTERVAL) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (lastUpdateTime != 0) {
			shakeSum += Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
		}
		if (sampleCount > 10) {
			reset();
		}
		if (shakeSum > SHAKE_THRESHOLD && sampleCount >= 3) {
			reset();
			onShake();
		}
		sampleCount++;
		lastX = x;
		lastY = y;
		lastZ = z;
		lastUpdateTime = now;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void reset() {
		shakeSum = 0f;
		sampleCount = 0;
	}
}
