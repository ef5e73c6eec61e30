package com.tencent.mobileqq.armap.sensor;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Rotation-matrix helpers for the orientation providers. 3x3 matrices are 9 floats row-major and
 * 4x4 matrices 16 floats, laid out as SensorManager lays them out.
 */
public class SensorUtil {
	private static final float[] sVector = new float[4];

	/**
	 * The 3x3 matrix of azimuth, pitch and roll (radians, as SensorManager.getOrientation gives
	 * them); getOrientation of the result gives the angles back.
	 */
	public static float[] getRotationMatrixFromOrientation(float[] o) {
		float sinX = (float) Math.sin(o[1]);
		float cosX = (float) Math.cos(o[1]);
		float sinY = (float) Math.sin(o[2]);
		float cosY = (float) Math.cos(o[2]);
		float sinZ = (float) Math.sin(o[0]);
		float cosZ = (float) Math.cos(o[0]);
		float[] xM = {1.0F, 0.0F, 0.0F, 0.0F, cosX, sinX, 0.0F, -sinX, cosX};
		float[] yM = {cosY, 0.0F, sinY, 0.0F, 1.0F, 0.0F, -sinY, 0.0F, cosY};
		float[] zM = {cosZ, sinZ, 0.0F, -sinZ, cosZ, 0.0F, 0.0F, 0.0F, 1.0F};
		return matrixMultiplication(zM, matrixMultiplication(xM, yM));
	}

	/** The product a * b of two 3x3 matrices, as a new array. */
	public static float[] matrixMultiplication(float[] a, float[] b) {
		float[] result = new float[9];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				result[row * 3 + col] = a[row * 3] * b[col] + a[row * 3 + 1] * b[3 + col] + a[row * 3 + 2] * b[6 + col];
			}
		}
		return result;
	}

	/** Writes the rotation of the unit quaternion q (x, y, z, w) into matrix (9 or 16 floats). */
	public static void getRotationMatrixFromQuaternion(float[] matrix, float[] q) {
		SensorManager.getRotationMatrixFromVector(matrix, q);
	}

	/**
	 * Writes the rotation of a rotation-vector event into matrix (9 or 16 floats); only the first
	 * four values are used, as some devices report more than the platform accepts.
	 */
	public static void getRotationMatrixFromVector(float[] matrix, SensorEvent event) {
		float[] values = event.values;
		if (values.length > 4) {
			synchronized (sVector) {
				System.arraycopy(values, 0, sVector, 0, 4);
				SensorManager.getRotationMatrixFromVector(matrix, sVector);
			}
			return;
		}
		SensorManager.getRotationMatrixFromVector(matrix, values);
	}

	/** Copies a 3x3 matrix into the rotation part of a 4x4 one, with no translation. */
	public static void toMatrix4x4(float[] m3, float[] m4) {
		m4[0] = m3[0];
		m4[1] = m3[1];
		m4[2] = m3[2];
		m4[3] = 0.0F;
		m4[4] = m3[3];
		m4[5] = m3[4];
		m4[6] = m3[5];
		m4[7] = 0.0F;
		m4[8] = m3[6];
		m4[9] = m3[7];
		m4[10] = m3[8];
		m4[11] = 0.0F;
		m4[12] = 0.0F;
		m4[13] = 0.0F;
		m4[14] = 0.0F;
		m4[15] = 1.0F;
	}
}
