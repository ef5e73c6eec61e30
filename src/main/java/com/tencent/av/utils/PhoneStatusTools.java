package com.tencent.av.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** What the phone is doing, as the video call's alerts ask it: a phone call, the ringer, Wi-Fi. */
public class PhoneStatusTools {

	/** Whether no phone call rings or runs. */
	public static boolean isCallIdle(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
	}

	/** Whether the ringer is set to vibrate. */
	public static boolean isRingerVibrate(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am != null && am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}

	/** Whether the ring volume is turned all the way down. */
	public static boolean isRingEqualsZero(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am != null && am.getStreamVolume(AudioManager.STREAM_RING) == 0;
	}

	/** Whether the device is connected through Wi-Fi. */
	public static boolean isWifiEnv(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
