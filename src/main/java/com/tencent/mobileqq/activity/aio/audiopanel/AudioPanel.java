package com.tencent.mobileqq.activity.aio.audiopanel;

/**
 * What the voice panels show while recording: the volume level of the microphone and the time
 * recorded.
 */
public class AudioPanel
{
	/** Highest volume level the panels show. */
	public static final int MAX_VOLUME_LEVEL = 10;
	/** Highest amplitude MediaRecorder.getMaxAmplitude() reports. */
	private static final double MAX_AMPLITUDE = 32767.0D;

	/**
	 * The volume level (0 to MAX_VOLUME_LEVEL) of an amplitude read from the recorder. The ear hears
	 * loudness on a log scale, so the level follows the decibels of the amplitude.
	 */
	public static int getVolumeLevel(int amplitude)
	{
		if (amplitude <= 1) {
			return 0;
		}
		double db = 20.0D * Math.log10(amplitude);
		double maxDb = 20.0D * Math.log10(MAX_AMPLITUDE);
		int level = (int) Math.round(db / maxDb * MAX_VOLUME_LEVEL);
		return Math.max(0, Math.min(MAX_VOLUME_LEVEL, level));
	}

	/** The time recorded as minutes and seconds, "m:ss". */
	public static String formatDuration(double seconds)
	{
		int total = seconds <= 0 ? 0 : (int) seconds;
		return String.format("%d:%02d", total / 60, total % 60);
	}
}
