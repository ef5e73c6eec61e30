package com.tencent.mobileqq.armap.sensor;

/**
 * The AR sensor side: its orientation providers (package provider) report to an
 * {@link OnSensorChangeListener}.
 */
public class ARSensorManager {

	/**
	 * Receives what an orientation provider computes: raw accelerometer and gyroscope samples,
	 * azimuth, pitch and roll in degrees (each single-angle callback only on a noticeable change,
	 * updateSensor on every sample), the rotation angles of the device and, in mode 3, the raw
	 * 4x4 rotation matrix.
	 */
	public interface OnSensorChangeListener {
		void updateAccelerometer(float x, float y, float z, long timestamp);

		void updateGyroscope(float x, float y, float z, long timestamp);

		void updateAzimuth(float azimuth);

		void updatePitch(float pitch);

		void updateRoll(float roll);

		void updateSensor(float azimuth, float pitch, float roll);

		void updateRotation(float x, float y, float z);

		void onRotationUpdateOriginal(float[] matrix);
	}
}
