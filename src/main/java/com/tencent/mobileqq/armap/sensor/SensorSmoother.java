package com.tencent.mobileqq.armap.sensor;

/**
 * Low-pass filter for sensor readings: each value moves a fixed fraction of the way from the
 * previous one towards the new reading, which damps jitter.
 */
public class SensorSmoother {
	/** Share of the new reading taken per sample. */
	private static final float ALPHA = 0.25F;

	/**
	 * Blends input into previous in place and returns previous; with no previous values the input
	 * is returned as it is.
	 */
	public static float[] smooth(float[] input, float[] previous) {
		if (previous == null) {
			return input;
		}
		int n = Math.min(input.length, previous.length);
		for (int i = 0; i < n; i++) {
			previous[i] = previous[i] + ALPHA * (input[i] - previous[i]);
		}
		return previous;
	}
}
