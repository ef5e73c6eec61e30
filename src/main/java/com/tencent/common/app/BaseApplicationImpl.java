package com.tencent.common.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Process;

import android.support.v4.util.MQLruCache;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.mobileqq.app.InjectUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SystemClassLoaderInjector$InjectResult;
import com.tencent.mobileqq.scanfu.activity.ScanFuInterface;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * The app's Application: injects the extra libraries, then sets up the process and its runtime.
 */
public class BaseApplicationImpl extends MobileQQ {
	public static BaseApplicationImpl sApplication;
	public static boolean sActivityOnCreated = false;
	public static long sLaunchTime;
	public static Drawable sDefaultLoadingDrawable;
	public static Drawable sDefaultFailedDrawable;
	public static String processName;
	/** 0 for the main process, 1 for any other. */
	public static int processType;
	private static SystemClassLoaderInjector$InjectResult sInjectResult = new SystemClassLoaderInjector$InjectResult();

	/** The same Application as sApplication, under the name some callers use. */
	public static BaseApplicationImpl application;
	/** How many of the app's screens are resumed now: each counts itself in on resume and out on pause. */
	public int activeActivityCount;
	/** The image caches: made by whoever first needs them, sized from the memory limit. */
	public static MQLruCache<String, Object> sImageCache;
	public static MQLruCache<String, Object> imageCache;
	public static int sImageCacheSize;
	public static int imageCacheSize;
	public static HashMap<String, Object> drawableCache = new HashMap<String, Object>();
	/** Which process this is: 1 the main process, 2 and up the others (set by initProcess). */
	public static int sProcessId;
	public static boolean IS_SUPPORT_THEME = true;
	public static boolean isFirstLaunchNew;
	public static boolean isNewInstall;
	public static boolean isManualLogin;
	/** Timings of the start and of sign-in, in ms, for the start-up report. */
	public static long processInitializeTime;
	public static long actionLoginStartTime;
	public static long loginStartTime;
	public static long userLoginCostTime;
	public static long userGuideCostTime;
	public static long userPhoneNumCostTime;
	public static long userVerifyCodeCostTime;

	/** The runtime of the main process, once made. */
	public AppRuntime appInterface;
	/** The runtime of this process, once made (the same as appInterface). */
	public AppRuntime runtime;
	public MediaPlayer ringPlayer;
	public MediaPlayer mediaPlayer;
	private int audioModeBefore = -1;

	public BaseApplicationImpl() {
		sApplication = this;
		application = this;
		processInitializeTime = System.currentTimeMillis();
	}

	public static BaseApplicationImpl getInstance() {
		return sApplication;
	}

	/** Whether this build may run on this device: it needs at least the SDK it was built for (8). */
	public static boolean checkVersion() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO;
	}

	@Override
	public AppRuntime createRuntime(String processName) {
		if (processName != null && processName.endsWith(":video")) {
			// the video process (its screens are declared in it) runs the video chat's runtime
			runtime = new VideoAppInterface(this, processName);
			return runtime;
		}
		if (processName != null && processName.endsWith(":nearbyvideo")) {
			// the nearby video chat plug-in's process (its call screen AVActivity is declared in it)
			runtime = new com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface(this, processName);
			return runtime;
		}
		if (processName != null && processName.endsWith(":troophomework")) {
			// the troop homework plug-in's process (its screens and remote service are declared in it)
			runtime = new TroopHomeworkAppInterface();
			return runtime;
		}
		if (processName != null && processName.endsWith(":fenvotec")) {
			// the live video plug-in's process (its room and gift screens and its process service are declared in it)
			runtime = new com.syteria.live.app.FenvoTecVideoAppInterface();
			return runtime;
		}
		if (processName != null && processName.endsWith(":tool")) {
			// the tool process (the scan-fu screens): its modules ("modular_web", "ScanFu_Module") run with their own runtimes
			runtime = new ToolAppRuntime();
			return runtime;
		}
		if (processName != null && processName.endsWith(":peak")) {
			// the picture and video process (the short video recorder is declared in it)
			runtime = new com.tencent.mobileqq.app.PeakAppInterface(this, processName);
			return runtime;
		}
		AppRuntime runtime = new QQAppInterface(this, processName);
		appInterface = runtime;
		this.runtime = runtime;
		return runtime;
	}

	@Override
	public AppRuntime createSubRuntime(String moduleName) {
		// the web module of the tool process runs with the browser's runtime
		if ("modular_web".equals(moduleName))
			return new com.tencent.mobileqq.app.BrowserAppInterface(this, getProcessName());
		// the scan-fu screens (ScanfuBaseActivity) run with the scan-fu module's runtime
		if ("ScanFu_Module".equals(moduleName))
			return new ScanFuInterface(this, getProcessName());
		// the sc app (its screens, widget and centre service) runs with its module's runtime
		if ("sc".equals(moduleName))
			return new com.tencent.sc.app.ScAppInterface(this, getProcessName());
		// the QZone plug-in's screens (its BaseActivity) run with the QZone runtime
		if ("qzone_plugin.apk".equals(moduleName))
			return new com.syteria.app.QZoneAppInterface(this, getProcessName());
		return null;
	}

	public Drawable loadDrawable(int resId) {
		return getResourceDrawableThroughImageCache(getResources(), resId);
	}

	/** A drawable of the app's resources, kept in drawableCache after the first load. */
	public static Drawable getResourceDrawableThroughImageCache(Resources res, int resId) {
		String key = "res_" + resId;
		Object cached = drawableCache.get(key);
		if (cached instanceof Drawable.ConstantState)
			return ((Drawable.ConstantState) cached).newDrawable(res);
		Drawable d = res.getDrawable(resId);
		if (d != null && d.getConstantState() != null)
			drawableCache.put(key, d.getConstantState());
		return d;
	}

	private AudioManager audio() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	/** 0 when the ringer is silent, 1 vibrate, 2 normal. */
	public int getAlertMode() {
		AudioManager am = audio();
		return am == null ? 2 : am.getRingerMode();
	}

	/** A contact's avatar from this process's video runtime (its head pictures), or null without one. */
	public Drawable getFaceDrawable(int faceId, String uin, boolean fewer) {
		return runtime instanceof VideoAppInterface ? ((VideoAppInterface) runtime).getHeadDrawable(faceId, uin) : null;
	}

	/** The ringer mode (AudioManager's: 0 silent, 1 vibrate, 2 normal), as the old request screen reads it. */
	public int getRingerMode() {
		return getAlertMode();
	}

	/** Whether alerts make a sound or vibrate (the ringer is not silent). */
	public boolean getAlertState() {
		return getAlertMode() != AudioManager.RINGER_MODE_SILENT;
	}

	/** 0 when no sound may play (the ringer is not normal), else 1. */
	public int getSoundMode() {
		return getAlertMode() == AudioManager.RINGER_MODE_NORMAL ? 1 : 0;
	}

	/** Plays a raw sound resource once, or looping until stopSound. */
	public void playSound(int resId, boolean looping) {
		playRing(resId, looping, false, null);
	}

	public void playRingtone(int resId, boolean looping) {
		playRing(resId, looping, true, null);
	}

	public synchronized void playRing(int resId, boolean looping, boolean requestAudioFocus,
			MediaPlayer.OnCompletionListener listener) {
		stopSound();
		if (requestAudioFocus && audio() != null)
			audio().requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		try {
			ringPlayer = MediaPlayer.create(this, resId);
		} catch (Exception e) {
			QLog.e("BaseApplicationImpl", QLog.CLR, "cannot play " + resId, e);
			ringPlayer = null;
		}
		if (ringPlayer == null)
			return;
		ringPlayer.setLooping(looping);
		if (listener != null)
			ringPlayer.setOnCompletionListener(listener);
		ringPlayer.start();
	}

	public synchronized void stopSound() {
		if (ringPlayer != null) {
			if (ringPlayer.isPlaying())
				ringPlayer.stop();
			ringPlayer.release();
			ringPlayer = null;
		}
	}

	/** Plays the sound in the given audio mode (speaker on or off), keeping the old mode to put back. */
	public void applyAudioMode(int resId, boolean speakerOn) {
		AudioManager am = audio();
		if (am != null) {
			audioModeBefore = am.getMode();
			am.setSpeakerphoneOn(speakerOn);
		}
		playRing(resId, false, true, null);
	}

	public void releaseAudioFocus() {
		AudioManager am = audio();
		if (am == null)
			return;
		am.abandonAudioFocus(null);
		if (audioModeBefore >= 0) {
			am.setMode(audioModeBefore);
			audioModeBefore = -1;
		}
	}

	public static SystemClassLoaderInjector$InjectResult getInjectResult() {
		return sInjectResult;
	}

	public static BaseApplicationImpl getApplication() {
		return sApplication;
	}

	public static BaseApplication getContext() {
		return sApplication;
	}

	/** The name of this process, as the activity manager tells it; the package name otherwise. */
	public static String getProcessName() {
		if (processName == null && sApplication != null) {
			ActivityManager am = (ActivityManager) sApplication.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null && am.getRunningAppProcesses() != null) {
				for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
					if (info.pid == Process.myPid()) {
						processName = info.processName;
					}
				}
			}
			if (processName == null) {
				processName = sApplication.getPackageName();
			}
		}
		return processName;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sApplication = this;
		sLaunchTime = System.currentTimeMillis();
		sInjectResult = InjectUtils.injectExtraLibs(this, getPackageName(), true);
		if (sInjectResult.resultCode == 0) {
			String currentProcName = getProcessName();
			String mainProcName = getPackageName();
			initProcess(currentProcName, mainProcName);
			initRuntime();
			startProcess(currentProcName, mainProcName);
		}
	}

	public void initProcess(String currentProcName, String mainProcName) {
		processName = currentProcName;
		processType = currentProcName.equals(mainProcName) ? 0 : 1;
		sProcessId = processType == 0 ? 1 : 2;
	}

	public void initRuntime() {
		getRuntime();
	}

	public void startProcess(String currentProcName, String mainProcName) {
	}
}
