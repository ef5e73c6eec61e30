/*
 * Process-wide singleton that notices when the audio engine records or plays and switches the
 * AudioManager into a call mode for that span, restoring the earlier mode and speaker state
 * afterwards. Users call AddRegisterRef before use and ReleaseRegisterRef after. The first
 * reference registers this receiver for headset-plug and becoming-noisy broadcasts and creates the
 * state snapshot holder; the last reference ends any open play or record and unregisters. In
 * between, pushEvent turns record/play preprocess and postprocess events into setRecord and
 * setPlay, and updateCallStatus acts only when "either is active" flips. One ReentrantLock guards
 * the count, flags and routing across these entry points.
 */
package com.tencent.sharp.jni;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class GlobalAudioMonitor extends BroadcastReceiver {

	public static final String logTag = "TRAEJAVA::AudioMonitor";	
	
	/**
	 * 对于关键资源，长期持有对象建议用单例模型。 短期、容易释放和创建的资源不要用单例模型。 TODO 需要能够获得通知 unknow. 现在只能被动调用
	 */
	private static GlobalAudioMonitor instance = null;

	/**
	 * Rows pair a model substring with a mode written as a decimal string. getSpecialModeId takes
	 * the first row whose code occurs in Build.MODEL, so a model "GT-I9100T" matches row 3 and
	 * gets mode 0, and the later duplicate or longer codes are reached only when no earlier code
	 * matches.
	 */
	public static final String[][] specialMode = {
			// code , mode
			{ "GT-I9108", "0" },
			{ "GT-N7100", "0" },
			{ "Galaxy Nexus", "0" },
			{ "GT-I9100", "0" },
			{ "GT-I9082", "0" },
			{ "GT-B9388", "0" },
			{ "GT-N7100", "0" },
			{ "GT-N7102", "0" },
			{ "GT-I8552", "0" },
			{ "GT-I9260", "0" },
			{ "GT-I9128V", "0" },
			{ "GT-I9128", "0" },
			{ "GT-I9105P", "0" },
			{ "GT-B5330", "0" },
			{ "GT-I9082i", "0" },
			{ "GT-I9500", "0" },
			{ "GT-I9502", "0" },
			{ "GT-I9508", "0" },
			{ "GT-i9508", "0" },
			{ "GT-i959", "0" },
			{ "GT-S5630", "0" },
			{ "GT-I8150", "0" },
			{ "SCH-W2013", "0" },
			{ "SCH-I939D", "0" },
			{ "SCH-I959", "0" },
			{ "HUAWEI C8813D", "2" }

	};

	/**
	 * Holds the same codes as specialMode minus its last row, matched by substring in
	 * isSpecialSamsungPhone.
	 */
	public static final String[] specialSamsungKeys = { "GT-I9108", "GT-N7100",
			"Galaxy Nexus", "GT-I9100",
			"GT-I9082", "GT-B9388", "GT-N7100", "GT-N7102", "GT-I8552",
			"GT-I9260", "GT-I9128V", "GT-I9128", "GT-I9105P", "GT-B5330",
			"GT-I9082i", "GT-I9500", "GT-I9502", "GT-I9508", "GT-i9508",
			"GT-i959", "GT-S5630", "GT-I8150", "SCH-W2013", "SCH-I939D",
			"SCH-I959"
	};
	

	// 路由，表明当前正在使用哪个外设
	@SuppressWarnings("unused")
	private final int ROUTE_ERROR = -1;
	/**
	 * These are the values stored in _currRoute; AudioRouteString names them by index, with code 0
	 * mapping to its first entry.
	 */
	@SuppressWarnings("unused")
	private final int ROUTE_SPEAKERPHONEON = 0;
	@SuppressWarnings("unused")
	private final int ROUTE_SPEAKERPHONEOFF = 1;
	@SuppressWarnings("unused")
	private final int ROUTE_BLUETOOTHSCOON = 2;
	@SuppressWarnings("unused")
	private final int ROUTE_BLUETOOTHA2DP = 3;
	@SuppressWarnings("unused")
	private final int ROUTE_WIREDHEADSET = 4;

	/**
	 * 引用计数，记录当前有多少个实例正在使用 GlobalAudioMonitor <br/>
	 * 每增加一次实例使用时，引用计数应该+1. 第一次引用时会注册模块以开始监听 <br/>
	 * 每减少一次实例使用时，引用计数应该-1. 当引用计数为0时，要反注册
	 */
	private int registerRef = 0;
	private boolean isRegister = false;

	private Context _context = null;
	/**
	 * A negative value makes getCallAudioMode choose the mode from the device tables; zero or more
	 * is used as the mode directly.
	 */
	private int _modePolicy = -1;

	AudioManager _audioManager = null;
	private AudioRouteRecover _routeRecover = null;

	private boolean isRecord = false;
	private boolean isPlay = false;

	private boolean _isStartCall = false;

	/**
	 * Stays -1 until the first broadcast runs updateRoute.
	 */
	private int _currRoute = -1;

	/**
	 * 强制同步，简单可控
	 */
	private ReentrantLock lock = new ReentrantLock();

	private GlobalAudioMonitor() {
		// 引用计数
		registerRef = 0;
	}

	/**
	 * Synchronized on the class, so concurrent first callers create a single instance; getInstance
	 * checks first only to skip the lock once it is set.
	 */
	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new GlobalAudioMonitor();
		}
	}

	/** 获得静态实例 */
	public static GlobalAudioMonitor getInstance() {
		if (instance == null) {
			// 懒惰方式加载，唯一性不是很重要
			syncInit();
		}

		return instance;
	}

	/**
	 * Logs when the object is collected with references still counted.
	 */
	@Override
	protected void finalize() throws Throwable {

		if (registerRef != 0) {
			// 引用计数技术出现错误
			DoLogErr("finalize ERROR ,registerRef:" + registerRef);
		} 

		super.finalize();
	}

	/**
	 * Returns -1 for a null context or when getSystemService throws, otherwise 0. Only the first
	 * reference (count at most 0) stores the context and policy, gets the AudioManager, creates a
	 * new AudioRouteRecover and registers the receiver. Later calls only increment the count, so
	 * with policies 2 then 3 the policy stays 2.
	 */
	public int AddRegisterRef(Context context, int mode_policy) {
		if (context == null) {
			DoLogErr("AddRegisterRef:: fail context:" + context);
			return -1;
		}

		// 锁定对本对象对修改
		lock.lock();
		try {

			if (registerRef <= 0) {
				_context = context;
				_modePolicy = mode_policy;

				if (_audioManager == null) {

					try {
						_audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
					} catch (Exception ex) {
						DoLogErr("AddRegisterRef:: get AudioManager fail:"
								+ ex.getMessage());
						// 资源获取失败，这个意味着不能用本模块
						return -1;
					}
				}

				// 先保留原始路由，以便在结束的时候恢复
				_routeRecover = new AudioRouteRecover(_audioManager);

				// 资源获取成功
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.HEADSET_PLUG");
				filter.addAction("android.media.AUDIO_BECOMING_NOISY");

				// registerReceiver returns the current sticky broadcast, if any, so null here
				// means no such broadcast rather than a failed registration.
				Intent maybeSticky = context.registerReceiver(this, filter);
				if (maybeSticky == null) {
					DoLogWarn("AddRegisterRef:: context.registerReceiver return null");
				}

				registerRef += 1;

				DoLog("AddRegisterRef:: success registerRef:" + registerRef
								+ " mode_policy:" + _modePolicy);

				
			} else {
				// 已经注册过了
				registerRef += 1;
				DoLog("AddRegisterRef:: success has been init,registerRef:" + registerRef);
			}
		} finally {
			// Make sure you call unlock!!
			DoLog("AddRegisterRef:: unlock,registerRef:" + registerRef);
			lock.unlock();
		}

		return 0;
	}

	/**
	 * Returns -1 when the count is already 0, otherwise 0; only the call that brings the count to
	 * 0 tears down.
	 */
	public int ReleaseRegisterRef() {

		// 锁定对本对象对修改
		lock.lock();
		try {

			if (registerRef == 0) {
				DoLogErr("ReleaseRegisterRef:: has been release:"
						+ registerRef);
				return -1;
			}

			registerRef -= 1;

			if (registerRef > 0) {
				DoLog("ReleaseRegisterRef:: success, registerRef:"
						+ registerRef);
				return 0; // 资源可以继续使用
			}

			// 可以取消注册了
			// A play or record still on ends here, so its route is restored and the next session marks anew.
			setPlay(false);
			// Both calls must run before _routeRecover and _audioManager are cleared below,
			// because ending a call goes through recover(). With play and record both on,
			// setPlay(false) leaves the call active and setRecord(false) performs the restore.
			setRecord(false);
			_context.unregisterReceiver(this);

			// 清空缓存
			_routeRecover = null;
			// Clearing the context means the next AddRegisterRef starts from scratch with its own
			// context.
			_context = null;

			_audioManager = null;

			DoLog("ReleaseRegisterRef:: success,unit, registerRef:"
					+ registerRef);

		} finally {
			// Make sure you call unlock!!
			lock.unlock();
		}

		return 0;
	}

	/**
	 * Events that arrive while the count is 0 are dropped, so preprocess events sent before
	 * AddRegisterRef never open a call.
	 */
	public synchronized void pushEvent(String key, String value) {
		
		lock.lock();
		try {

			// 避免浪费资源，必须保证被监听对情况下才反应
			if (registerRef == 0) {
				DoLogErr("onEvent registerRef:" + registerRef + " key:[" + key
								+ "] value:[" + value + "]");
				return;
			}

			onEvent(key, value);
			
		} finally {
			// Make sure you call unlock!!
			lock.unlock();
		}
	}

	/**
	 * Broadcasts are ignored while unregistered; after the plug handler, any received intent
	 * recomputes the route.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// 锁定对本对象对修改
		lock.lock();
		try {

			if (registerRef == 0) {
				// 未注册时不处理广播
				DoLogErr("onReceive registerRef:" + registerRef + " intent:"
						+ intent.toString());
				return;
			}

			DoLog("onReceive::intent:" + intent.toString());

			if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
				onHeadsetPlug(context, intent);
			} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent
					.getAction())) {
				onAudioBecomingNoisy(context, intent);
			} 

			updateRoute();

		} finally {
			// Make sure you call unlock!!
			lock.unlock();
		}

		return;
	}

	/**
	 * Returns -1 when unregistered and 0 otherwise, including when the speaker is already in the
	 * requested state.
	 */
	public int SetPlayoutSpeaker(boolean loudspeakerOn) {

		// 锁定对本对象对修改
		lock.lock();
		try {
			// 避免浪费资源，必须保证被监听对情况下才反应
			if (registerRef == 0) {
				DoLogErr("SetPlayoutSpeaker registerRef:" + registerRef);
				return -1;
			}

			if (_audioManager.isSpeakerphoneOn() == loudspeakerOn) {
				// 不需要改变
				return 0;
			}

			SetSpeaker(_context, loudspeakerOn);

			DoLog("SetPlayoutSpeaker: loudspeakerOn:"
					+ (loudspeakerOn ? "Y" : "N")
					+ " isSpeakerphoneOn:"
					+ (_audioManager.isSpeakerphoneOn() == true ? "Y" : "N"));

		} finally {
			// Make sure you call unlock!!
			lock.unlock();
		}

		return 0;
	}

	/**
	 * The checks are case-sensitive substring tests, so a manufacturer spelled "SAMSUNG" is
	 * recognized only through one of the model tests, such as a "GT-" prefix.
	 */
	public static boolean isSamsungPhone() {

		String manufacture = android.os.Build.MANUFACTURER; // 厂商
		String brandName = android.os.Build.MODEL; // 机型

		// samsung 或 Samsung 或SAMSUNG
		// SPH开头
		// SGH开头
		// GT开头
		// SCH开头
		
		if (manufacture.contains("samsung") || manufacture.contains("Samsung")
				|| brandName.contains("SAMSUNG") || brandName.contains("SPH-")
				|| brandName.contains("SGH-") || brandName.contains("GT-")
				|| brandName.contains("SCH-")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the index of the first matching specialMode row, or -1 when none matches; the index
	 * is what getSpecialMode expects.
	 */
	public static int getSpecialModeId() {
		boolean find = false;
		int i = 0;

		String brandName = android.os.Build.MODEL; // 机型

		for (i = 0; i < specialMode.length; ++i) {
			if (brandName.contains(specialMode[i][0])) {
				find = true;
				break;
			}
		}

		return find ? i : -1;
	}

	/**
	 * Ids at or past the table length give -1; the id must not be negative, as only
	 * getSpecialModeId's non-negative results are passed in.
	 */
	public static int getSpecialMode(int id) {
		return id >= specialMode.length ? -1 : Integer
				.parseInt(specialMode[id][1]);
	}

	/**
	 * Logs each key tried until the first match.
	 */
	public static boolean isSpecialSamsungPhone() {
	
		String brandName = android.os.Build.MODEL; // 机型
		boolean ret = false;

		for (int i = 0; i < specialSamsungKeys.length; ++i) {

			DoLog("[Config] isSpecialSamsungPhone key:"
					+ specialSamsungKeys[i] + " brandName:"
					+ android.os.Build.MODEL);

			if (brandName.contains(specialSamsungKeys[i])) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Priority: an explicit policy, then the special-model table, then a Samsung rule of 3 above
	 * API 11 and 2 otherwise, else 0. These go to AudioManager.setMode, where 2 is MODE_IN_CALL
	 * and 3 MODE_IN_COMMUNICATION. For example, policy -1 on "HUAWEI C8813D" gives mode 2.
	 */
	private int getCallAudioMode() {
		int mode = 0;

		int apiLevel = android.os.Build.VERSION.SDK_INT; // API 级别
		if (_modePolicy >= 0) {
			mode = _modePolicy;

			DoLog("[Config] getCallAudioMode _modePolicy:" + _modePolicy
							+ " mode:" + mode);
		} else {
			int id = getSpecialModeId();
			if (id >= 0) {
				mode = getSpecialMode(id);

				DoLog("[Config] getCallAudioMode _modePolicy:" + _modePolicy
								+ " Id " + id + " Special mode:" + mode);
			} else {
				if (isSamsungPhone()) {

					if (apiLevel > 11) {
						mode = 3;
					} else {
						mode = 2;
					}

					DoLog("[Config] getCallAudioMode _modePolicy:"
							+ _modePolicy + " isSamsungPhone mode:" + mode);

				} else {
					// default

					DoLog("[Config] getCallAudioMode _modePolicy:"
							+ _modePolicy + " default mode:" + mode);
				}
			}

		}

		return mode;
	}

	/**
	 * Looks up the AudioManager on each call; returns -1 only when it is unavailable, and 0 even
	 * if the change does not take effect.
	 */
	public static int SetSpeaker(Context context, boolean loudspeakerOn) {
		int error = 0;

		AudioManager am = ((AudioManager) (context)
				.getSystemService("audio"));

		if (am == null) {
			// No audio manager specified - skip
			DoLogErr("Could not change audio routing - no audio manager");
			error = -1;
		} else {
			am.setSpeakerphoneOn(loudspeakerOn);
		}

		return error;
	}

	/**
	 * 更新当前通话状态，如果通话状态改变， 设置对应通话对音频模式
	 */
	private void updateCallStatus() {

		boolean statusChanged = false;
		boolean _currStatus = false;

		// A call counts as active while recording or playing; only a change of that value triggers
		// work, so play starting during an active record does nothing.
		_currStatus = isRecord || isPlay;
		statusChanged = (_currStatus != _isStartCall);
		if (statusChanged) {

			DoLog("updateCallStatus entry statusChanged "
					+ "_isStartCall:" + (_isStartCall ? "Y" : "N") + "-->" + (_currStatus ? "Y" : "N"));

			_isStartCall = _currStatus;

			int apiLevel = android.os.Build.VERSION.SDK_INT; // API 级别

			if (_currStatus) {
				// startCall
				do {

					// The snapshot is taken before the mode and speaker change so that recover()
					// returns to the state before the call.
					_routeRecover.mark();

					int mode = getCallAudioMode();
					boolean setSpeakerphoneOn = false;

					// Speaker output is chosen only when no SCO, A2DP or wired headset is active.
					if (!_audioManager.isBluetoothScoOn()
							&& !_audioManager.isBluetoothA2dpOn()
							&& !_audioManager.isWiredHeadsetOn()) {

						// 没有外设连接时，应该用扬声器
						setSpeakerphoneOn = true;
					} else {
						// 有外设连接时不打开扬声器
					}

					// setMode is skipped for -1 or when the mode already matches.
					if (mode != -1) {
						if (mode != _audioManager.getMode()) {
							_audioManager.setMode(mode);
						}
					}

					// Applied in both directions, so an attached accessory also turns the speaker
					// off.
					GlobalAudioMonitor.SetSpeaker(_context,
							setSpeakerphoneOn);
					DoLog("updateCallStatus startCall:"
									+ " setMode:"
									+ mode
									+ " getMode:"
									+ _audioManager.getMode()
									+ " setSpeakerphoneOn:"
									+ setSpeakerphoneOn
									+ (_audioManager.isSpeakerphoneOn() == setSpeakerphoneOn ? " success"
											: " fail"));

				} while (false);
			} else {
				// stop call
				_routeRecover.recover();
			}

			DoLog("updateCallStatus exit statusChanged _isStartCall:"
					+ (_isStartCall ? "Y" : "N"));
		}
	}

	/**
	 * Only a real change reaches updateCallStatus, so repeated preprocess events are harmless.
	 */
	private void setRecord(boolean r) {

		if (isRecord != r) {
			isRecord = r;
			updateCallStatus();
		}
	}

	private void setPlay(boolean p) {

		if (isPlay != p) {
			isPlay = p;
			updateCallStatus();
		}
	}

	/**
	 * 包括录音监听在内，周期启动使用的音频设备为了保证进行一次音频处理必须采用调试开始于结束的方式，这样能够保证进过一次调用后所作的全局调试会被恢复。
	 * 否则可能会出现一些怪异的副作用。
	 */
	private void onEvent(String key, String value) {

		DoLog("onEvent  key:[" + key + "] value:[" + value + "]");
		
		// Key and value must be non-null; empty strings are ignored.
		if (key.length() == 0 || value.length() == 0) {
			return;
		}

		if (key.equals("record")) {
			// 录音
			if (value.equals("preprocess")) {
				setRecord(true);
			} else if (value.equals("postprocess")) {
				setRecord(false);
			} else {
				DoLogWarn("onEvent key:[" + key + "] "
						+ "unknow value:[" + value + "]");
			}
		} else if (key.equals("play")) {
			// 播放
			if (value.equals("preprocess")) {
				setPlay(true);
			} else if (value.equals("postprocess")) {
				setPlay(false);
			} else {
				DoLogWarn("onEvent key:[" + key + "] "
						+ "unknow value:[" + value + "]");
			}
		} else {
			// 未定义的key
			DoLogWarn("onEvent unknow key:[" + key + "] " + " value:[" + value
					+ "]");
		}
	}

	/**
	 * Priority is A2DP, then speakerphone, then wired headset, then earpiece (SPEAKERPHONEOFF).
	 * For example, a wired headset with the speaker off gives 4. A change is logged and stored,
	 * and the current route is returned.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private int updateRoute() {

		int prevRoute = _currRoute;
		int route = 0;

		if (_audioManager.isBluetoothScoOn()) {
		}
		if (_audioManager.isBluetoothA2dpOn()) {
			route = ROUTE_BLUETOOTHA2DP;
		} else {
			if (_audioManager.isSpeakerphoneOn()) {
				route = ROUTE_SPEAKERPHONEON;
			} else {
				if (_audioManager.isWiredHeadsetOn())
					route = ROUTE_WIREDHEADSET;
				else
					route = ROUTE_SPEAKERPHONEOFF;
			}
		}

		if (route != _currRoute) {

			// 通常是 插入或拨掉有线耳机，等操作时会发生
			DoLogErr("updateRoute::" + "["
							+ _currRoute + "] "
							+ AudioRouteString.getString(_currRoute) + " to "
							+ "[" + route + "] "
							+ AudioRouteString.getString(route)
							+ " mode:" + _audioManager.getMode());

			_currRoute = route;

		}

		return _currRoute;
	}

	/**
	 * State 0 (unplugged) turns the speaker on and 1 turns it off, while a missing state leaves it
	 * alone. This runs under onReceive's lock, and SetPlayoutSpeaker can take that lock again
	 * because it is reentrant.
	 */
	private void onHeadsetPlug(Context context, Intent intent) {

		String logs = "[trae debug] headset:";

		String name = intent.getStringExtra("name");
		if (name == null)
			name = "unkonw";

		logs += " [" + name + "] ";

		int state = intent.getIntExtra("state", -1);
		if (state != -1) {

			// 拔出时打开扬声器
			SetPlayoutSpeaker(state == 0);

			logs += ((state == 0) ? "unplugged" : "plugged");
		}

		logs += " mic:";

		int microphone = intent.getIntExtra("microphone", -1);
		if (microphone != -1) {
			logs += (microphone == 1) ? "Y" : "unkown";
		}

		DoLog("onHeadsetPlug:: intent Extra:" + logs);
	}

	private void onAudioBecomingNoisy(Context context, Intent intent) {
		String message = "[trae debug] AudioBecomingNoisy" + intent.toString();
	}

	/**
	 * All three helpers write at warn level under logTag.
	 */
	public static void DoLog(String msg){
		Log.w(logTag, msg);	
	}
	
	public static void DoLogErr(String msg){
		Log.w(logTag, msg);	
	}
	
	public static void DoLogWarn(String msg){
		Log.w(logTag, msg);	
	}
	
	/**
	 * Holds one mode and speaker snapshot; recover reapplies it once and clears the mark, so a
	 * second recover without a new mark does nothing.
	 */
	private class AudioRouteRecover {
		AudioManager _am = null;

		private int _prevMode = -1;
		private boolean _prevSpeakeron = false;
		private boolean _marked = false;

		public AudioRouteRecover(AudioManager am) {
			_am = am;
		}

		public void mark() {
			_prevMode = _am.getMode();
			_prevSpeakeron = _am.isSpeakerphoneOn();
			_marked = true;
			Log.d("TRAEJAVA","TRAEJAVA::AudioMonitor AudioRouteRecover mark" + " _prevMode"
							+ _prevMode + " _prevSpeakeron:" + _prevSpeakeron);
		}

		public void recover() {
			if (_marked) {
				int mode = _am.getMode();
				if (_prevMode != -1 || _prevMode != mode) {
					_am.setMode(_prevMode);
				}
				// Uses the outer context, so this must run before ReleaseRegisterRef clears
				// _context.
				SetSpeaker( GlobalAudioMonitor.this._context , _prevSpeakeron);
				_marked = false;
			}
		}
	}

	/**
	 * Maps a route code to its name by index; negative codes such as the initial -1 give "unkown".
	 */
	static class AudioRouteString {
		public static String getString(int route) {
			String[] routeString = { "ROUTE_SPEAKERPHONEON",
					"ROUTE_SPEAKERPHONEOFF", "ROUTE_BLUETOOTHSCOON",
					"ROUTE_BLUETOOTHA2DP", "ROUTE_WIREDHEADSET", };

			String ret = "unkown";

			if (route >= 0 && route <= routeString.length) {
				ret = routeString[route];
			}

			return ret;
		}
	}

}
