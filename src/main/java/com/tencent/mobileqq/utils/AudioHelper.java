package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers of the audio and video screens: the debug switches the test screens set (kept in the
 * app's preferences), sequence numbers for log lines, the look of effect buttons, and the volume
 * of recorded sound (16-bit little-endian PCM).
 */
public class AudioHelper {
	private static final String PREFS = "audio_debug_switch";
	private static final int SWITCH_COUNT = 32;

	private static final int[] debugSwitches = new int[SWITCH_COUNT];
	private static final AtomicLong seq = new AtomicLong();

	/** A number for the next log line, one more each call. */
	public static long nextSeq() {
		return seq.incrementAndGet();
	}

	/** The value of a debug switch (0 when off or unknown). */
	public static int getDebugSwitch(int id) {
		return id >= 0 && id < SWITCH_COUNT ? debugSwitches[id] : 0;
	}

	public static int getDebugFlag(int id) {
		return getDebugSwitch(id);
	}

	public static int getDebugValue(int id) {
		return getDebugSwitch(id);
	}

	public static void setDebugSwitch(int id, int value) {
		if (id >= 0 && id < SWITCH_COUNT)
			debugSwitches[id] = value;
	}

	/** Keeps a debug switch's value in the preferences. */
	public static void saveDebugSwitch(Context context, int id) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		sp.edit().putInt("switch_" + id, getDebugSwitch(id)).commit();
	}

	/** Reads the kept debug switches back. */
	public static void loadDebugSwitches(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		for (int i = 0; i < SWITCH_COUNT; i++)
			debugSwitches[i] = sp.getInt("switch_" + i, 0);
	}

	/** Shows an effect button with its icon, tinted with a colour resource. */
	public static void setButtonStyle(ImageButton button, int iconId, int colorId) {
		if (button == null)
			return;
		button.setImageResource(iconId);
		button.setColorFilter(button.getResources().getColor(colorId));
	}

	/** Shows a button as usable or not. */
	public static void updateButtonState(ImageView button, boolean available, int audioType) {
		if (button == null)
			return;
		button.setEnabled(available);
		button.setAlpha(available ? 1.0f : 0.5f);
	}

	/**
	 * Multiplies the samples of a buffer by a factor, clipping at the 16-bit range, and returns the
	 * loudest sample's amplitude.
	 */
	public static int enlargeVolum(byte[] pcm, int length, float factor) {
		int max = 0;
		int n = Math.min(length, pcm.length) & ~1;
		for (int i = 0; i < n; i += 2) {
			int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
			if (factor != 1.0f) {
				sample = Math.round(sample * factor);
				if (sample > Short.MAX_VALUE)
					sample = Short.MAX_VALUE;
				else if (sample < Short.MIN_VALUE)
					sample = Short.MIN_VALUE;
				pcm[i] = (byte) sample;
				pcm[i + 1] = (byte) (sample >> 8);
			}
			int a = Math.abs(sample);
			if (a > max)
				max = a;
		}
		return max;
	}

	public static int enlargeVolumWrapper(byte[] pcm, int length, float factor) {
		return enlargeVolum(pcm, length, factor);
	}
}
