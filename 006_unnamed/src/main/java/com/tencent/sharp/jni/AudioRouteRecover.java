/*
 * Saves the device's audio mode and speakerphone state, switches audio into a call-style mode and
 * speaker setting, and later puts the saved state back. mark() records the current mode and
 * speaker state, registers this object for headset-plug and becoming-noisy broadcasts, applies the
 * new mode and speaker with the microphone muted, requests audio focus, and turns Bluetooth
 * handling on or off depending on whether a wired headset is present. recover() undoes this only
 * after mark(): it releases the Bluetooth proxy, unregisters the receiver, restores the mode and
 * speaker, and abandons focus. While marked, headset broadcasts re-pick the Bluetooth handling,
 * and a noisy broadcast arms a frame counter that callers read and count down.
 */
package com.tencent.sharp.jni;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.FileReader;

@TargetApi(value = 8)
public class AudioRouteRecover extends BroadcastReceiver
		implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * These ids index the rows of routes_config, so their values must follow that row order.
	 */
	final private int ROUTE_SPEAKERPHONEON = 0;
	final private int ROUTE_EARPHONE = 1;
	final private int ROUTE_BLUETOOTHSCOON = 2;
	final private int ROUTE_BLUETOOTHA2DP = 3;
	final private int ROUTE_WIREDHEADSET = 4;

	/**
	 * Each row holds a route name and "1" or "0" for whether the speakerphone should be on for
	 * that route.
	 */
	private String[][] routes_config = {
	// SPEAKERPHONEON STATUS
			{ "ROUTE_SPEAKERPHONEON", "1" }, { "ROUTE_EARPHONE", "0" },
			{ "ROUTE_BLUETOOTHSCOON", "0" }, { "ROUTE_BLUETOOTHA2DP", "0" },
			{ "ROUTE_WIREDHEADSET", "0" } };

	/**
	 * A value of 0 or more is used directly as the audio mode; -1 lets getCallAudioMode choose
	 * one.
	 */
	private int _modePolicy = -1;
	private int _prevMode = -1;
	private boolean _prevSpeakeron = false;
	private boolean _marked = false;
	private boolean _action_headset_plug = false;
	private BluetoohProxyInterface _bluetoothproxy = null;

	// 特殊机型处理 ，只关注Mode
	private String[][] specialModeConfig = {

	};

	// Bluetooth switch policy
	private int _buletoothPolicy = -1;

	Context _context;
	AudioManager _am;

	@Override
	public void onAudioFocusChange(int focusChange) {

	}

	public AudioRouteRecover(Context cxt, int policy, int queuePolicy) {
		_context = cxt;
		_am = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);
		_modePolicy = policy;

		_buletoothPolicy = queuePolicy;
	}

	public void mark(int streamtype) {

		_prevMode = _am.getMode();
		_prevSpeakeron = _am.isSpeakerphoneOn();
		_marked = true;

		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		receiverFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		_context.registerReceiver(this, receiverFilter);

		int modeName = getCallAudioMode();
		boolean speakerStatus = getCallSpeakerStatus();

		_am.getStreamMaxVolume(modeName);
		_am.getStreamVolume(modeName);

		_am.setMicrophoneMute(true);
		AudioDeviceInterface.SetMode(_context, modeName);
		AudioDeviceInterface.SetSpeaker(_context, speakerStatus);
		_am.setMicrophoneMute(false);
		requestFocus(streamtype);

		if (_am.isWiredHeadsetOn()) {
			_disableBTCheck();
		} else {
			_enableBTCheck();
		}

	}

	/**
	 * Builds the proxy only once, and only while none is held; it returns true when a proxy exists
	 * afterwards. If creation yields null, the result is false and the next call tries again.
	 * Bluetooth is switched on only when _buletoothPolicy is -1.
	 */
	private boolean _enableBTCheck() {
		boolean result = true;
		if (_bluetoothproxy == null) {
			BluetoohProxyImp imp = new BluetoohProxyImp();
			if (imp != null)
				_bluetoothproxy = imp.CreateBluetoothProxy(_context, "");
			result = false;
			if (_bluetoothproxy != null) {
				result = true;
				if (_bluetoothproxy != null && _buletoothPolicy == -1)
					_bluetoothproxy.enableBT(true);
			}
		}
		if (_bluetoothproxy == null)
			result = false;
		return result;
	}

	/**
	 * Switches Bluetooth off and releases the proxy before dropping the reference, so the next
	 * _enableBTCheck creates a fresh one.
	 */
	private void _disableBTCheck() {
		if (_bluetoothproxy != null) {
			// 强制禁止蓝牙耳机
			_bluetoothproxy.enableBT(false);
			_bluetoothproxy.release();
		}
		_bluetoothproxy = null;
	}

	/**
	 * Each later check overrides the earlier ones, giving wired headset over A2DP over SCO over
	 * speaker, with the speaker route when none is on. Example: speaker on plus a wired headset
	 * gives route 4, whose "0" yields false.
	 */
	public boolean getCallSpeakerStatus() {

		_am.isSpeakerphoneOn();

		int routeId = -1;
		if (_am.isSpeakerphoneOn())
			routeId = ROUTE_SPEAKERPHONEON;

		if (_am.isBluetoothScoOn()) {
			routeId = ROUTE_BLUETOOTHSCOON;
		}
		if (_am.isBluetoothA2dpOn()) {
			routeId = ROUTE_BLUETOOTHA2DP;
		}
		if (_am.isWiredHeadsetOn()) {
			routeId = ROUTE_WIREDHEADSET;
		}

		if (routeId == -1) {
			routeId = ROUTE_SPEAKERPHONEON;
		}
		// Query the speaker status
		return getRouteSpeakerStatus(routeId);
	}

	/**
	 * Does nothing unless mark() ran since the last recover(), so a second call has no effect. The
	 * mode is restored only when mark() read a mode other than -1.
	 */
	public void recover() {

		if (_marked) {

			_disableBTCheck();
			_context.unregisterReceiver(this);

			if (_prevMode != -1) {
				AudioDeviceInterface.SetMode(_context, _prevMode);
			}
			AudioDeviceInterface.SetSpeaker(_context, _prevSpeakeron);
			abandonFocus();
			_marked = false;
		}
		return;
	}

	public String getRouteName(int route) {

		if (route >= 0 && route < routes_config.length) {
			return routes_config[route][0];
		}
		return "unkown";
	}

	/**
	 * Routes outside the table fall back to true, meaning speaker on.
	 */
	private boolean getRouteSpeakerStatus(int route) {
		boolean result = true;
		if (route >= 0 && route < routes_config.length) {
			int value = Integer.parseInt(routes_config[route][1]);
			result = value == 0 ? false : true;
		}
		return result;
	}

	/**
	 * Listens for headset plug events and audio becoming noisy.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			onHeadsetPlug(context, intent);
		} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
			onAudioBecomingNoisy(context, intent);
		}
	}

	/**
	 * Bluetooth handling follows the wired headset state the AudioManager reports, not the
	 * intent's "state" extra.
	 */
	private void onHeadsetPlug(Context context, Intent intent) {

		String log = "[trae debug] headset:";
		String name = intent.getStringExtra("name");
		name = name == null ? "unkonw" : name;
		log += " [" + name + "] ";
		int state = intent.getIntExtra("state", -1);
		if (state != -1) {
			log += state == 0 ? "unplugged" : "plugged";
		}
		log += " mic:";
		int microphone = intent.getIntExtra("microphone", -1);
		if (microphone != -1) {
			log += microphone == 1 ? "Y" : "unkown";
		}
		if (_am.isWiredHeadsetOn()) {
			_am.setWiredHeadsetOn(true);
			_disableBTCheck();
		} else
			_enableBTCheck();

	}

	private int _noisy_mute_frame;

	/**
	 * Arms a countdown of 100; callers read it with getNoisyFrame and lower it by one with each
	 * releaseNoisyFrame.
	 */
	private void onAudioBecomingNoisy(Context context, Intent intent) {

		String log = "[trae debug] AudioBecomingNoisy" + intent.toString();
		_noisy_mute_frame = 100;
	}

	public int getNoisyFrame() {
		return _noisy_mute_frame;
	}

	public void releaseNoisyFrame() {
		_noisy_mute_frame--;
	}

	private static final String HEADSET_STATE_PATH = "/sys/class/switch/h2w/state";

	// unuse now
	private boolean isHeadsetExists() {

		boolean hasHeadset = false;
		int state = 0;
		char[] buffer = new char[1024];
		try {

			int length = (new FileReader(HEADSET_STATE_PATH)).read(buffer, 0,
					1024);
			String str_state = (new String(buffer, 0, length)).trim();
			state = Integer.valueOf(str_state);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}

		if (state != 0) {
			hasHeadset = true;
		}
		return hasHeadset;
	}

	/**
	 * Returns the index of the first row whose column 0 occurs within Build.MODEL, or -1 when no
	 * row matches.
	 */
	public int getSpecialModeId() {

		String model = Build.MODEL;
		for (int i = 0; i < specialModeConfig.length; i++) {

			if (model.contains(specialModeConfig[i][0])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Column 1 of the row is parsed as the mode number; ids past the end of the table give -1.
	 */
	public int getSpecialMode(int id) {
		if (id >= specialModeConfig.length)
			return -1;
		return Integer.parseInt(specialModeConfig[id][1]);
	}

	/**
	 * Precedence is the explicit policy first, then a device-specific mode, then
	 * MODE_IN_COMMUNICATION above API 11, else MODE_NORMAL. Example: policy -1, no model match,
	 * SDK 21 gives MODE_IN_COMMUNICATION.
	 */
	private int getCallAudioMode() {

		int sdkApi = android.os.Build.VERSION.SDK_INT;
		int modeName = AudioManager.MODE_NORMAL;
		if (_modePolicy >= 0) {
			modeName = _modePolicy;
		} else {
			int specailMode = getSpecialModeId();
			if (specailMode >= 0) {
				modeName = getSpecialMode(specailMode);
			} else if (sdkApi > 11) {
				modeName = AudioManager.MODE_IN_COMMUNICATION;
			} else {
				modeName = AudioManager.MODE_NORMAL;
			}
		}
		return modeName;
	}

	/**
	 * Requests gain on the given stream with this object as the listener, and returns true only
	 * for AUDIOFOCUS_REQUEST_GRANTED.
	 */
	private boolean requestFocus(int streamtype) {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == _am
				.requestAudioFocus(this, streamtype,
						AudioManager.AUDIOFOCUS_GAIN);
	}

	/**
	 * Passes the same listener used in requestFocus, so it releases that request.
	 */
	private boolean abandonFocus() {
		return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == _am
				.abandonAudioFocus(this);
	}
}
